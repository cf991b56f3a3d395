/*
 * Holds one floor underlay colour: a packed RGB value decoded from an archive file, and the hue,
 * saturation, lightness and chroma derived from it, kept in scaled form. Each static loader checks
 * the shared 64-entry cache by id. On a miss it fetches file (1, id) from the static archive,
 * decodes its opcode stream into a new instance, runs recalculate to fill the HSL fields from rgb,
 * and caches the result. The archive must therefore be assigned before the first cache miss.
 * isLoadable and stepFrames touch none of the colour fields.
 */
package unnamed;

/**
 * Instances are handed to LinkedCache.put under their id, which the CacheNode superclass allows.
 */
public class FloorUnderlay extends CacheNode {

   // Stored values are scaled by constant multipliers; the getters undo the scaling.
   public int saturation;
   /**
    * Shared by all four loaders and emptied by each of the four clear methods.
    */
   static LinkedCache underlayCache = new LinkedCache(64);
   /**
    * Set only by opcode 1. If the file has no opcode 1, it stays 0, which converts to saturation
    * 0, lightness 0 and hue 0.
    */
   int rgb = 0;
   public int lightness;
   /**
    * Loaders read from it only on a cache miss, so it must be set before any uncached id is
    * requested.
    */
   public static Archive archive;
   public int hue;
   /**
    * When the scaled result falls below 1, rgbToHsl stores a fixed constant instead, so grey
    * colours never keep a zero chroma.
    */
   public int chroma;

   /**
    * Recomputes the HSL fields from the stored rgb, unscaling it first as rgbToHsl expects a plain
    * 0xRRGGBB value.
    */
   public static void applyRgb(FloorUnderlay underlay) {
      if(underlay == null) {
         underlay.refresh();
         return;
      }
      underlay.rgbToHsl(underlay.rgb * -408458623, -1630142608);
   }

   public static void clearCache() {
      underlayCache.clear();
   }

   /**
    * Reads opcode bytes until a 0 terminator and passes each other opcode to decodeOpcode. The
    * loop ends only at a 0 byte or on an exception. At the terminator, guard must be -466828534,
    * which every caller here passes, or IllegalStateException is thrown. Any RuntimeException is
    * rethrown through ExceptionHelper.wrapError with a short tag.
    */
   void decode(ByteBuffer buffer, int id, int guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) 29);
            if(opcode == 0) {
               if(guard != -466828534) {
                  throw new IllegalStateException();
               }
               return;
            }

            // -776305387 is below 1000000, so decodeOpcode applies opcode 1.
            this.decodeOpcode(buffer, opcode, id, -776305387);
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.av(" + ')');
      }
   }

   /**
    * Only opcode 1 is handled. Any other opcode reads no bytes, so its payload, if any, would be
    * read as the next opcode. A guard of 1000000 or more skips opcode 1 without consuming its
    * value.
    */
   void decodeOpcode(ByteBuffer buffer, int opcode, int id, int guard) {
      try {
         if(1 == opcode) {
            if(guard >= 1000000) {
               return;
            }

            // Stored scaled; every reader multiplies by -408458623 before converting.
            this.rgb = buffer.readMediumUnsigned(-391391847) * 2047268225;
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.ae(" + ')');
      }
   }

   /**
    * Converts a packed RGB int to HSL using min/max channel formulas. guard must be -1630142608,
    * as applyRgb, updateHsl and recalculate pass; any other value throws or returns at the first
    * guarded branch reached, leaving the fields partly updated.
    */
   void rgbToHsl(int color, int guard) {
      try {
         // Channels are divided by 256, not 255, so 255 maps to 0.99609375. For example, 0x80C040
         // gives red 0.5, green 0.75, blue 0.25.
         double red = (double)(color >> 16 & 255) / 256.0D;
         double green = (double)(color >> 8 & 255) / 256.0D;
         double blue = (double)(color & 255) / 256.0D;
         double min = red;
         if(green < red) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            min = green;
         }

         if(blue < min) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(guard != -1630142608) {
               return;
            }

            max = green;
         }

         if(blue > max) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double hueFraction = 0.0D;
         double sat = 0.0D;
         // For 0x80C040, min 0.25 and max 0.75 give light 0.5.
         double light = (max + min) / 2.0D;
         // Equal min and max means a grey colour, so hue and saturation stay 0 and the divisions
         // by (max - min) are never reached.
         if(min != max) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            if(light < 0.5D) {
               if(guard != -1630142608) {
                  throw new IllegalStateException();
               }

               sat = (max - min) / (min + max);
            }

            // This condition is the exact complement of the one above, so exactly one saturation
            // formula runs. For 0x80C040, light 0.5 takes this branch: 0.5 / (2 - 0.75 - 0.25) =
            // 0.5.
            if(light >= 0.5D) {
               if(guard != -1630142608) {
                  throw new IllegalStateException();
               }

               sat = (max - min) / (2.0D - max - min);
            }

            // Red is tested first, so a tie between red and another channel uses the red formula.
            // This branch gives a fraction from -1 to 1, negative when blue exceeds green, and
            // nothing wraps it.
            if(red == max) {
               if(guard != -1630142608) {
                  return;
               }

               hueFraction = (green - blue) / (max - min);
            } else if(green == max) {
               if(guard != -1630142608) {
                  throw new IllegalStateException();
               }

               // For 0x80C040, green is the max: (0.25 - 0.5) / 0.5 + 2 = 1.5.
               hueFraction = (blue - red) / (max - min) + 2.0D;
            } else if(blue == max) {
               if(guard != -1630142608) {
                  return;
               }

               hueFraction = 4.0D + (red - green) / (max - min);
            }
         }

         // The three branches span -1..5, so dividing by 6 gives roughly -1/6..5/6. For 0x80C040:
         // 1.5 / 6 = 0.25.
         hueFraction /= 6.0D;
         // Truncates to 0..256 before scaling. For 0x80C040, both values become 128.
         this.saturation = (int)(sat * 256.0D) * 1100293867;
         this.lightness = (int)(light * 256.0D) * -113114905;
         // Clamps the unscaled values to 0..255. Saturation can reach 256: pure red 0xFF0000 has
         // min 0, so sat = 1.0, which trips the upper branch and stores a fixed constant.
         if(this.saturation * 528044483 < 0) {
            if(guard != -1630142608) {
               return;
            }

            this.saturation = 0;
         } else if(528044483 * this.saturation > 255) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            this.saturation = 1402061845;
         }

         if(this.lightness * -1319693609 < 0) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            this.lightness = 0;
         } else if(-1319693609 * this.lightness > 255) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            this.lightness = 1220470297;
         }

         // Chroma is sat times the distance of light from the nearer end, times 512. For 0x80C040,
         // light 0.5 is not above 0.5, so 0.5 * 0.5 * 512 = 128.
         if(light > 0.5D) {
            if(guard != -1630142608) {
               throw new IllegalStateException();
            }

            this.chroma = 1840583263 * (int)((1.0D - light) * sat * 512.0D);
         } else {
            this.chroma = 1840583263 * (int)(light * sat * 512.0D);
         }

         if(-972830305 * this.chroma < 1) {
            this.chroma = 1840583263;
         }

         // Hue is the hue fraction times the unscaled chroma, truncated toward zero. For 0x80C040:
         // 0.25 * 128 = 32.
         this.hue = 1931209079 * (int)(hueFraction * (double)(-972830305 * this.chroma));
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.ah(" + ')');
      }
   }

   /**
    * Returns the unscaled saturation as last written by one of the conversion methods.
    */
   public int getSaturation() {
      return 528044483 * this.saturation;
   }

   /**
    * All fields start at 0, and instances are normally created by the loaders below.
    */
   FloorUnderlay() {}

   /**
    * Returns the cached instance for id, or builds one. A missing file (null data) still yields an
    * instance with rgb 0 that is cached like any other. The second argument to recalculate is
    * ignored for a non-null underlay, so all four loaders behave the same.
    */
   public static FloorUnderlay loadById(int id) {
      FloorUnderlay underlay = (FloorUnderlay)underlayCache.get(id);
      if(null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, 584982574);
         underlay = new FloorUnderlay();
         if(null != data) {
            underlay.decode(new ByteBuffer(data), id, -466828534);
         }

         // HSL is derived before caching, so every cached instance already holds its converted
         // values.
         recalculate(underlay, 3099333);
         underlayCache.put(underlay, id);
         return underlay;
      }
   }

   /**
    * Same lookup, decode, recalculate and cache steps as loadById.
    */
   public static FloorUnderlay loadFromArchive(int id) {
      FloorUnderlay underlay = (FloorUnderlay)underlayCache.get(id);
      if(null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, 584982574);
         underlay = new FloorUnderlay();
         if(null != data) {
            underlay.decode(new ByteBuffer(data), id, -466828534);
         }

         recalculate(underlay, -1262855034);
         underlayCache.put(underlay, id);
         return underlay;
      }
   }

   /**
    * Same lookup, decode, recalculate and cache steps as loadById.
    */
   public static FloorUnderlay loadCached(int id) {
      FloorUnderlay underlay = (FloorUnderlay)underlayCache.get(id);
      if(null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, 584982574);
         underlay = new FloorUnderlay();
         if(null != data) {
            underlay.decode(new ByteBuffer(data), id, -466828534);
         }

         recalculate(underlay, -1935169775);
         underlayCache.put(underlay, id);
         return underlay;
      }
   }

   /**
    * Decodes with the guard that decode expects, but does not recompute HSL. Call refreshHsl
    * afterwards so the derived fields match the new rgb.
    */
   public void decodeFrom(ByteBuffer buffer, int id) {
      this.decode(buffer, id, -466828534);
   }

   /**
    * Same lookup, decode, recalculate and cache steps as loadById.
    */
   public static FloorUnderlay loadUnderlay(int id) {
      FloorUnderlay underlay = (FloorUnderlay)underlayCache.get(id);
      if(null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, 584982574);
         underlay = new FloorUnderlay();
         if(null != data) {
            underlay.decode(new ByteBuffer(data), id, -466828534);
         }

         recalculate(underlay, -960337510);
         underlayCache.put(underlay, id);
         return underlay;
      }
   }

   /**
    * Recomputes HSL from rgb. The constant passed is ignored because this is never null.
    */
   public void refreshHsl() {
      recalculate(this, -630810101);
   }

   public static void resetCache() {
      underlayCache.clear();
   }

   /**
    * Unscales the stored chroma, the value used as the hue multiplier during conversion.
    */
   public int getChroma() {
      return chroma * -972830305;
   }

   /**
    * Applies opcode 1 like decodeOpcode, but without the guard check or exception wrapping.
    */
   void decodeRgbField(ByteBuffer buffer, int opcode, int id) {
      if(1 == opcode) {
         this.rgb = buffer.readMediumUnsigned(-608862813) * 2047268225;
      }

   }

   public int getHue() {
      return hue * -950026169;
   }

   public static void flushCache() {
      underlayCache.clear();
   }

   /**
    * Unscales lightness into 0..255 as clamped by rgbToHsl.
    */
   public int getLightness() {
      return -1319693609 * this.lightness;
   }

   /**
    * Same conversion as applyRgb for this instance.
    */
   void updateHsl() {
      this.rgbToHsl(rgb * -408458623, -1630142608);
   }

   /**
    * Reads the same opcode stream as decode, but without the terminator guard check or exception
    * wrapping. -1392672398 is below 1000000, so opcode 1 is applied.
    */
   void decodeAll(ByteBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -70);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, -1392672398);
      }
   }

   /**
    * Splits packedId into a high 16-bit group and low 16-bit file and looks them up in
    * indexArchive. Bytes 1 and 2 of the result form a big-endian id whose file 0 must exist in
    * dataArchive. For example, packedId 0x00030005 requests (3, 5), and data bytes x, 0x01, 0x02
    * check id 258. Data shorter than 3 bytes throws, and the exception is wrapped.
    */
   static boolean isLoadable(Archive indexArchive, Archive dataArchive, int packedId, int guard) {
      try {
         byte[] data = indexArchive.getFile(packedId >> 16 & '\uffff', packedId & '\uffff', -1870723940);
         if(null == data) {
            return false;
         } else {
            return null != dataArchive.getFile((data[1] & 255) << 8 | 255 & data[2], 0, -989342400);
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.ag(" + ')');
      }
   }

   /**
    * Runs the same min/max HSL derivation as rgbToHsl on color, with its own channel masks and
    * field multipliers and no guard parameter.
    */
   void rgbToHslMasked(int color) {
      double red = (double)(color >> 16 & 0xa8224570) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 0x719939a5) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueFraction = 0.0D;
      double sat = 0.0D;
      double light = (max + min) / 2.0D;
      if(min != max) {
         if(light < 0.5D) {
            sat = (max - min) / (min + max);
         }

         if(light >= 0.5D) {
            sat = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueFraction = (green - blue) / (max - min);
         } else if(green == max) {
            hueFraction = (blue - red) / (max - min) + 2.0D;
         } else if(blue == max) {
            hueFraction = 4.0D + (red - green) / (max - min);
         }
      }

      hueFraction /= 6.0D;
      this.saturation = (int)(sat * 256.0D) * 1100293867;
      this.lightness = (int)(256.0D * light) * -242740980;
      if(this.saturation * 528044483 < 0) {
         this.saturation = 0;
      } else if(2093736044 * this.saturation > -854557063) {
         this.saturation = 1402061845;
      }

      if(this.lightness * -908936824 < 0) {
         this.lightness = 0;
      } else if(-1319693609 * this.lightness > 1930452130) {
         this.lightness = 1220470297;
      }

      if(light > 0.5D) {
         this.chroma = 1840583263 * (int)((1.0D - light) * sat * 512.0D);
      } else {
         this.chroma = 1840583263 * (int)(light * sat * 512.0D);
      }

      if(1582479428 * this.chroma < 1) {
         this.chroma = 1840583263;
      }

      this.hue = -201565665 * (int)(hueFraction * (double)(-1599135616 * this.chroma));
   }

   /**
    * Identical steps and field scaling to rgbToHsl, without the guard checks or exception
    * wrapping.
    */
   void rgbToHslPlain(int color) {
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueFraction = 0.0D;
      double sat = 0.0D;
      double light = (max + min) / 2.0D;
      if(min != max) {
         if(light < 0.5D) {
            sat = (max - min) / (min + max);
         }

         if(light >= 0.5D) {
            sat = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueFraction = (green - blue) / (max - min);
         } else if(green == max) {
            hueFraction = (blue - red) / (max - min) + 2.0D;
         } else if(blue == max) {
            hueFraction = 4.0D + (red - green) / (max - min);
         }
      }

      hueFraction /= 6.0D;
      this.saturation = (int)(sat * 256.0D) * 1100293867;
      this.lightness = (int)(256.0D * light) * -113114905;
      if(this.saturation * 528044483 < 0) {
         this.saturation = 0;
      } else if(528044483 * this.saturation > 255) {
         this.saturation = 1402061845;
      }

      if(this.lightness * -1319693609 < 0) {
         this.lightness = 0;
      } else if(-1319693609 * this.lightness > 255) {
         this.lightness = 1220470297;
      }

      if(light > 0.5D) {
         this.chroma = 1840583263 * (int)((1.0D - light) * sat * 512.0D);
      } else {
         this.chroma = 1840583263 * (int)(light * sat * 512.0D);
      }

      if(-972830305 * this.chroma < 1) {
         this.chroma = 1840583263;
      }

      this.hue = 1931209079 * (int)(hueFraction * (double)(-972830305 * this.chroma));
   }

   public static void emptyCache() {
      underlayCache.clear();
   }

   /**
    * For a non-null underlay, color is not used; the HSL fields are rebuilt from the instance's
    * own rgb.
    */
   public static void recalculate(FloorUnderlay underlay, int color) {
      if(underlay == null) {
         underlay.rgbToHslSwapped(color);
      }

      try {
         underlay.rgbToHsl(underlay.rgb * -408458623, -1630142608);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.az(" + ')');
      }
   }

   /**
    * Runs the same min/max derivation on color, but assigns the results across hue, saturation,
    * lightness and chroma in a different arrangement from rgbToHsl.
    */
   void rgbToHslSwapped(int color) {
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueFraction = 0.0D;
      double sat = 0.0D;
      double light = (max + min) / 2.0D;
      if(min != max) {
         if(light < 0.5D) {
            sat = (max - min) / (min + max);
         }

         if(light >= 0.5D) {
            sat = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueFraction = (green - blue) / (max - min);
         } else if(green == max) {
            hueFraction = (blue - red) / (max - min) + 2.0D;
         } else if(blue == max) {
            hueFraction = 4.0D + (red - green) / (max - min);
         }
      }

      hueFraction /= 6.0D;
      this.saturation = (int)(sat * 256.0D) * 1100293867;
      this.hue = (int)(256.0D * light) * -113114905;
      if(this.chroma * 528044483 < 0) {
         this.hue = 0;
      } else if(528044483 * this.chroma > 255) {
         this.lightness = 1402061845;
      }

      if(this.hue * -1319693609 < 0) {
         this.saturation = 0;
      } else if(-1319693609 * this.lightness > 255) {
         this.saturation = 1220470297;
      }

      if(light > 0.5D) {
         this.chroma = 1840583263 * (int)((1.0D - light) * sat * 512.0D);
      } else {
         this.lightness = 1840583263 * (int)(light * sat * 512.0D);
      }

      if(-972830305 * this.lightness < 1) {
         this.lightness = 1840583263;
      }

      this.chroma = (int)(hueFraction * (double)(-972830305 * this.saturation)) * 1931209079;
   }

   /**
    * Same recomputation as refreshHsl, reachable only inside the package.
    */
   void refresh() {
      recalculate(this, -630810101);
   }

   /**
    * Advances the state's current sequence by ticks frames and returns TrackSeeker flags. STEPPED
    * is set once any tick runs. LOOPED is set when the frame reaches the frame count. FINISHED is
    * set when the cycle reaches the loop limit or the rewound frame leaves the sequence. guard
    * must exceed -1892289328, otherwise the first guarded branch throws.
    */
   static int stepFrames(AnimationState state, int ticks, StepListener callback, int guard) {
      try {
         int flags = 0;
         Animation sequence = state.getSequenceAt(-1891837760);
         // Ticks are trimmed only when both the loop offset and ticks are positive. Zero or
         // negative ticks skip the loop, return 0 and write the position back unchanged.
         if(780273437 * sequence.loopOffset > 0) {
            if(guard <= -1892289328) {
               throw new IllegalStateException();
            }

            if(ticks > 0) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               // With a positive frameStep, only the remainder of whole loops is played, leaving
               // ticks in 1..loopOffset. Example: step 4, ticks 10 gives (10-1)/4*4 = 8, so 2 ticks
               // run.
               ticks -= (ticks - 1) / (780273437 * sequence.loopOffset) * (sequence.loopOffset * 780273437);
            }
         }

         // The current frame and cycle are read once, advanced locally, and written back once at
         // the end.
         int frame = AnimationState.getFrame(state, -1126120450);
         int cycle = state.getCycle(926104220);

         while(ticks > 0) {
            if(guard <= -1892289328) {
               throw new IllegalStateException();
            }

            --ticks;
            ++frame;
            flags |= TrackSeeker.FLAG_STEPPED;
            // The callback sees the incremented frame before the bounds check, so it can receive a
            // frame equal to the frame count just before a rewind.
            if(0 == (flags & TrackSeeker.FLAG_FINISHED)) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               if(callback != null) {
                  callback.onFrame(sequence, frame, 1248157412);
               }
            }

            int frameCount = sequence.getFrameCount(-1509908899);
            if(frame >= frameCount) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               ++cycle;
               flags |= TrackSeeker.FLAG_LOOPED;
               // Rewinds by the loop offset. With 10 frames and offset 4, frame 10 becomes 6. With
               // offset 0, the frame stays at 10 and the next check marks FINISHED.
               frame -= 780273437 * sequence.loopOffset;
               if(cycle >= sequence.maxLoops * -1013782557) {
                  if(guard <= -1892289328) {
                     throw new IllegalStateException();
                  }

                  flags |= TrackSeeker.FLAG_FINISHED;
               }

               // An offset larger than the frame count, for example 12 with 10 frames, rewinds to
               // -2. This ends the animation at frame 0.
               if(frame < 0 || frame >= frameCount) {
                  flags |= TrackSeeker.FLAG_FINISHED;
                  frame = 0;
               }

               // Once FINISHED is set it stays set, so later ticks still advance the frame but no
               // longer call the callback.
               if(0 == (flags & TrackSeeker.FLAG_FINISHED)) {
                  if(guard <= -1892289328) {
                     throw new IllegalStateException();
                  }

                  if(callback != null) {
                     if(guard <= -1892289328) {
                        throw new IllegalStateException();
                     }

                     callback.onFrame(sequence, frame, 1420555757);
                  }
               }
            }
         }

         // Stores the final frame and cycle even when no tick ran.
         state.setFrameCycle(frame, cycle, -2100985681);
         return flags;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.az(" + ')');
      }
   }

   /**
    * Unscales the hue field of the given entity.
    */
   public static int getHueOf(Entity entity) {
      return entity.hue * 285569539;
   }
}
