/*
 * Represents a half-open slice [start, end) of the glyphs held by a Buffer3 and derives text,
 * lengths, glyph lookups and end positions from it. Every method reads start and end through the
 * same multipliers, so the constructor's stored form and these reads must change together. Text
 * extractors append each glyph's character from header.glyphAt. Position methods take the last
 * glyph's x and y and add that glyph's width from charWidth. The line predicates consult the
 * header's lineMode, trimLast, breakMode and break glyph. Many methods repeat one another and
 * differ only in the guard value or the exception label.
 */
package unnamed;

// Range of glyphs [start, end) within a header's glyph list.
public class TextRange {

   // start and end are stored scaled; reads multiply them back by the paired constant.
   int start;
   /**
    * Source of glyphs, font advances and line settings. No method checks it for null, so it must
    * be set before any call.
    */
   Buffer3 header;
   /**
    * Exclusive end, stored scaled like start; indices up to end-1 belong to the range.
    */
   int end;

   /**
    * Line mode 2 always allows. Mode 1 allows unless trimLast is set and index is the last glyph,
    * and any other mode refuses. With start 0, end 5, mode 1 and trimLast set, index 4 is refused
    * and index 3 allowed.
    */
   boolean canAdvance(int index) {
      return 2 == this.header.lineMode(1205057859)?true:1 == this.header.lineMode(1205057859)?!this.header.trimLast || index != this.end * -1211903427 - 1:false;
   }

   /**
    * Returns an empty string for an empty range, but guard -1470715018 makes it throw
    * IllegalStateException instead. Any RuntimeException is rewrapped with a label.
    */
   public String getText(int guard) {
      try {
         if(this.isEmpty(214475281)) {
            if(guard == -1470715018) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            // Capacity equals the glyph count, so the builder never grows: one character is
            // appended per glyph index from start to end-1.
            StringBuilder builder = new StringBuilder(lengthOf(this, (byte)85));
            int index = this.start * 1910308051;

            while(index < this.end * -1211903427) {
               if(guard == -1470715018) {
                  throw new IllegalStateException();
               }

               builder.append(this.header.glyphAt(index, -823834059).character);
               ++index;
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ak(" + ')');
      }
   }

   /**
    * Break mode 2 reports true for every glyph and mode 0 false for every glyph. Any other mode
    * reports true for every glyph except the header's break glyph, compared by identity.
    */
   boolean isOtherLine(Glyph glyph) {
      if(1642063483 * this.header.breakMode == 2) {
         return true;
      } else if(1642063483 * this.header.breakMode == 0) {
         return false;
      } else if(Buffer3.breakGlyph(this.header, 1461954646) != glyph) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same text extraction as getText, without a guard or exception wrapping.
    */
   public static String textOf(TextRange range) {
      if(range == null) {
         range.lastPosition();
      }

      if(range.isEmpty(214475281)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(lengthOf(range, (byte)4));
         int index = range.start * 1910308051;

         while(index < range.end * -1211903427) {
            builder.append(range.header.glyphAt(index, -2040865724).character);
            ++index;
         }

         return builder.toString();
      }
   }

   /**
    * A range is empty when its decoded bounds coincide; the guard argument does not affect the
    * result.
    */
   public boolean isEmpty(int guard) {
      try {
         return this.end * -1211903427 == this.start * 1910308051;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.az(" + ')');
      }
   }

   public String getString() {
      if(this.isEmpty(214475281)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(lengthOf(this, (byte)-79));
         int index = this.start * 1910308051;

         while(index < this.end * -1211903427) {
            builder.append(this.header.glyphAt(index, 490171813).character);
            ++index;
         }

         return builder.toString();
      }
   }

   /**
    * Same decision as canAdvance, but once line mode is not 2, any guard other than -503730307
    * throws IllegalStateException.
    */
   boolean hasRoomFor(int index, int guard) {
      try {
         if(this.header.lineMode(1205057859) != 2) {
            if(guard != -503730307) {
               throw new IllegalStateException();
            } else if(this.header.lineMode(1205057859) == 1) {
               if(guard != -503730307) {
                  throw new IllegalStateException();
               } else if(!this.header.trimLast) {
                  return true;
               } else if(guard != -503730307) {
                  throw new IllegalStateException();
               } else if(index != this.end * -1211903427 - 1) {
                  return true;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ag(" + ')');
      }
   }

   /**
    * An empty range reports the origin; otherwise the result is the point just right of the last
    * glyph, on its row.
    */
   public Point lastPosition() {
      if(this.isEmpty(214475281)) {
         return new Point(0, 0);
      } else {
         Glyph glyph = this.header.glyphAt(this.end * -1211903427 - 1, 1632496144);
         // x is the last glyph's decoded x plus its width from charWidth, so a trailing newline
         // adds nothing. y is the glyph's decoded y unchanged.
         return new Point(glyph.x * 1772748085 + this.charWidth((byte)-18), 1209571599 * glyph.y);
      }
   }

   /**
    * Callers pass plain glyph indices, and both bounds are multiplied before storage. Start is not
    * checked against end, so start greater than end gives a negative length.
    */
   TextRange(Buffer3 header, int start, int end) {
      this.header = header;
      this.start = start * 1420606299;
      this.end = end * 1782568213;
   }

   /**
    * Length is decoded end minus decoded start, so a range built with 3 and 7 has length 4.
    */
   public static int lengthOf(TextRange range, byte guard) {
      if(range == null) {
         range.spanSize(guard);
      }

      try {
         return -1211903427 * range.end - 1910308051 * range.start;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.av(" + ')');
      }
   }

   public String readText() {
      if(this.isEmpty(214475281)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(lengthOf(this, (byte)-37));
         int index = this.start * 1910308051;

         while(index < this.end * -1211903427) {
            builder.append(this.header.glyphAt(index, -156003921).character);
            ++index;
         }

         return builder.toString();
      }
   }

   boolean canExtend(int index) {
      return 2 == this.header.lineMode(1205057859)?true:1 == this.header.lineMode(1205057859)?!this.header.trimLast || index != this.end * -1211903427 - 1:false;
   }

   /**
    * Width of the last glyph only: 0 for an empty range or a newline, the advance at index 42 when
    * isLineBreak holds, otherwise the character's own advance. The character code indexes advances
    * directly, so it must lie within that array.
    */
   public static int widthOf(TextRange range) {
      if(range == null) {
         return range.length();
      } else if(range.isEmpty(214475281)) {
         return 0;
      } else {
         Glyph glyph = range.header.glyphAt(-1211903427 * range.end - 1, 1480961818);
         if('\n' == glyph.character) {
            return 0;
         } else if(range.isLineBreak(glyph, (byte)10)) {
            return range.header.font.advances[42];
         } else {
            int width = range.header.font.advances[glyph.character];
            // unknown glyphs fall back to the space width, tabs to three spaces
            return width == 0?('\t' == glyph.character?range.header.font.advances[32] * 3:range.header.font.advances[32]):width;
         }
      }
   }

   /**
    * length, count, spanSize and lengthOf all compute the same decoded difference.
    */
   public int length() {
      return -1211903427 * this.end - 1910308051 * this.start;
   }

   /**
    * isBlank and isCollapsed repeat isEmpty without the guard argument or wrapping.
    */
   public boolean isBlank() {
      return this.end * -1211903427 == this.start * 1910308051;
   }

   public boolean isCollapsed() {
      return this.end * -1211903427 == this.start * 1910308051;
   }

   /**
    * The index is relative to start, and anything outside [0, length) yields null. With start 3
    * and end 7, index 2 reads glyphAt(5) and index 4 returns null.
    */
   public static Glyph charAtOf(TextRange range, int index) {
      return range == null?range.charAtLocal(index):(index >= 0 && index < lengthOf(range, (byte)-20)?range.header.glyphAt(index + range.start * 1910308051, -748763657):null);
   }

   public int count() {
      return -1211903427 * this.end - 1910308051 * this.start;
   }

   /**
    * Same test as isOtherLine and isOutsideLineAlt.
    */
   boolean isOutsideLine(Glyph glyph) {
      if(1642063483 * this.header.breakMode == 2) {
         return true;
      } else if(1642063483 * this.header.breakMode == 0) {
         return false;
      } else if(Buffer3.breakGlyph(this.header, 1988999018) != glyph) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Static form of the same break-mode test, applied to the given range.
    */
   public static boolean endsBefore(TextRange range, Glyph glyph) {
      if(range == null) {
         range.isOutsideLineAlt(glyph);
      }

      if(1642063483 * range.header.breakMode == 2) {
         return true;
      } else if(1642063483 * range.header.breakMode == 0) {
         return false;
      } else if(Buffer3.breakGlyph(range.header, 2060589756) != glyph) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bounds handling as in charAtOf. Guard 1 throws IllegalStateException for non-negative
    * indices, and exceptions are rewrapped with a label.
    */
   public static Glyph charAt(TextRange range, int index, byte guard) {
      if(range == null) {
         range.charAtSafe(index, guard);
      }

      try {
         if(index >= 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            if(index < lengthOf(range, (byte)-90)) {
               return range.header.glyphAt(index + range.start * 1910308051, 1606527883);
            }

            if(guard == 1) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ay(" + ')');
      }
   }

   /**
    * Follows widthOf's rules. Guard 0 throws on the empty, line-break and zero-advance paths
    * instead of returning, while a newline or a non-zero advance returns whatever the guard.
    */
   int charWidth(byte guard) {
      try {
         if(this.isEmpty(214475281)) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            Glyph glyph = this.header.glyphAt(-1211903427 * this.end - 1, 1167114146);
            if('\n' == glyph.character) {
               return 0;
            } else if(this.isLineBreak(glyph, (byte)10)) {
               if(guard == 0) {
                  throw new IllegalStateException();
               } else {
                  return this.header.font.advances[42];
               }
            } else {
               int width = this.header.font.advances[glyph.character];
               if(width == 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  return '\t' == glyph.character?this.header.font.advances[32] * 3:this.header.font.advances[32];
               }

               return width;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ah(" + ')');
      }
   }

   public Point lastPositionWide() {
      if(this.isEmpty(214475281)) {
         return new Point(0, 0);
      } else {
         Glyph glyph = this.header.glyphAt(this.end * -1211903427 - 1, 811204297);
         return new Point(glyph.x * 1772748085 + this.charWidth((byte)-10), 1209571599 * glyph.y);
      }
   }

   /**
    * Same break-mode test as isOtherLine. A guard other than 10 throws IllegalStateException on
    * every path except when the glyph is the header's break glyph.
    */
   boolean isLineBreak(Glyph glyph, byte guard) {
      try {
         if(1642063483 * this.header.breakMode == 2) {
            if(guard != 10) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(1642063483 * this.header.breakMode == 0) {
            if(guard != 10) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Buffer3.breakGlyph(this.header, 1597820325) != glyph) {
            if(guard != 10) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ae(" + ')');
      }
   }

   /**
    * endPosition, lastPositionWide and lastPosition share one computation and differ only in the
    * byte passed to charWidth, none of which is 0.
    */
   public Point endPosition() {
      if(this.isEmpty(214475281)) {
         return new Point(0, 0);
      } else {
         Glyph glyph = this.header.glyphAt(this.end * -1211903427 - 1, -749961142);
         return new Point(glyph.x * 1772748085 + this.charWidth((byte)63), 1209571599 * glyph.y);
      }
   }

   /**
    * getCharAt, getCharAtOffset, getCharAtPos and charAtLocal all map a range-relative index the
    * same way as charAtOf.
    */
   public Glyph getCharAt(int index) {
      return index >= 0 && index < lengthOf(this, (byte)105)?this.header.glyphAt(index + this.start * 1910308051, -2083629249):null;
   }

   public Glyph getCharAtOffset(int index) {
      return index >= 0 && index < lengthOf(this, (byte)-54)?this.header.glyphAt(index + this.start * 1910308051, 1757780495):null;
   }

   public Glyph getCharAtPos(int index) {
      return index >= 0 && index < lengthOf(this, (byte)-47)?this.header.glyphAt(index + this.start * 1910308051, -1008118794):null;
   }

   /**
    * A guard at or above 1051908412 makes an empty range throw IllegalStateException rather than
    * return the origin.
    */
   public Point positionAt(int guard) {
      try {
         if(this.isEmpty(214475281)) {
            if(guard >= 1051908412) {
               throw new IllegalStateException();
            } else {
               return new Point(0, 0);
            }
         } else {
            Glyph glyph = this.header.glyphAt(-1211903427 * this.end - 1, -1591846234);
            return new Point(glyph.x * 1772748085 + this.charWidth((byte)7), 1209571599 * glyph.y);
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.aw(" + ')');
      }
   }

   /**
    * Instance form of charAt with the same guard and bounds rules.
    */
   public Glyph charAtSafe(int index, byte guard) {
      try {
         if(index >= 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            if(index < lengthOf(this, (byte)-90)) {
               return this.header.glyphAt(index + this.start * 1910308051, 1606527883);
            }

            if(guard == 1) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.ay(" + ')');
      }
   }

   public int spanSize(byte guard) {
      try {
         return -1211903427 * this.end - 1910308051 * this.start;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zr.av(" + ')');
      }
   }

   /**
    * Both values are cast to CompareItem before delegating with slot 0, so any other type throws
    * ClassCastException. The result is whatever compareWithSlot returns.
    */
   public static int compareValues(KeyComparator comparison, Object first, Object second) {
      if(comparison == null) {
         comparison.equals(first);
      }

      return comparison.compareWithSlot((CompareItem)first, (CompareItem)second, 0);
   }

   boolean isOutsideLineAlt(Glyph glyph) {
      if(1642063483 * this.header.breakMode == 2) {
         return true;
      } else if(1642063483 * this.header.breakMode == 0) {
         return false;
      } else if(Buffer3.breakGlyph(this.header, 1461954646) != glyph) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Static form of positionAt with identical guard and empty-range handling.
    */
   public static Point positionOf(TextRange range, int guard) {
      if(range == null) {
         return range.positionAt(guard);
      } else {
         try {
            if(range.isEmpty(214475281)) {
               if(guard >= 1051908412) {
                  throw new IllegalStateException();
               } else {
                  return new Point(0, 0);
               }
            } else {
               Glyph glyph = range.header.glyphAt(range.end * -1211903427 - 1, -1591846234);
               return new Point(glyph.x * 1772748085 + range.charWidth((byte)7), 1209571599 * glyph.y);
            }
         } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "zr.aw(" + ')');
         }
      }
   }

   public Glyph charAtLocal(int index) {
      return index >= 0 && index < lengthOf(this, (byte)-47)?this.header.glyphAt(index + this.start * 1910308051, -1008118794):null;
   }
}
