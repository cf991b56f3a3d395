/*
 * Keeps a tile grid of 4 levels of 13 by 13 cells, a list of distinct chunk keys built by pack,
 * and a dirty flag. The loaders read a key count, then one presence bit per cell, followed by a
 * 26-bit value when set (absent cells become -1). They then collect the unique keys from each
 * tile's unpacked x and y shifted right by 3. The fill methods instead set keys for every chunk
 * within 6 units of a point. Loaders set dirty to true and fill methods set it to false.
 */
package unnamed;

import java.util.Arrays;

public class TileGrid2 {
   /**
    * After a load, the length equals the count read from the buffer, and slots beyond the distinct
    * keys found stay -1.
    */
   int[] tileKeys;
   /**
    * Indexed [level][x][y]; -1 marks an empty cell, any other value is the 26-bit value read for
    * it.
    */
   int[][][] tiles;
   boolean dirty = false;

   public int getTileKey(int index) {
      return this.tileKeys[index];
   }

   /**
    * Main loader behind most load* wrappers. With flag 8 it returns on entering the first level
    * loop, after dirty is set and the count is consumed but before any cell is written; other
    * flags run to the end. If more distinct keys turn up than the count read, or dimensions exceed
    * the grid, the array write throws and is rethrown wrapped.
    */
   public static void loadTiles(TileGrid2 grid, BitPacketBuffer buffer, int levels, int width, int height, byte flag) {
      if(grid == null) {
         grid.loadTilesInternal(buffer, levels, levels, levels, flag);
         return;
      }

      try {
         grid.dirty = true;
         // The key count comes before the bit section. syncBitPosition is called before any
         // readBits and alignBits after the last one, so keep the bit reads between those two
         // calls.
         int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 1445234100);
         buffer.syncBitPosition(-500470021);

         int level;
         int x;
         int y;
         for(level = 0; level < levels; ++level) {
            if(flag == 8) {
               return;
            }

            for(x = 0; x < width; ++x) {
               if(flag == 8) {
                  throw new IllegalStateException();
               }

               for(y = 0; y < height; ++y) {
                  // One presence bit per cell, in level, then x, then y order; when it is set, the
                  // next 26 bits are the tile value.
                  if(1 == buffer.readBits(1, -106081977)) {
                     if(flag == 8) {
                        throw new IllegalStateException();
                     }

                     grid.tiles[level][x][y] = buffer.readBits(26, -106081977);
                  } else {
                     grid.tiles[level][x][y] = -1;
                  }
               }
            }
         }

         // Every cell has been read at this point; the keys below are derived from the grid, not
         // from the buffer.
         buffer.alignBits(1379905562);
         grid.tileKeys = new int[tileKeyCount];
         // Prefilled with -1 so that trailing slots with no key read as -1.
         Arrays.fill(grid.tileKeys, -1);
         int count = 0;

         for(level = 0; level < levels; ++level) {
            if(flag == 8) {
               return;
            }

            for(x = 0; x < width; ++x) {
               if(flag == 8) {
                  throw new IllegalStateException();
               }

               for(y = 0; y < height; ++y) {
                  if(flag == 8) {
                     throw new IllegalStateException();
                  }

                  int tile = grid.tiles[level][x][y];
                  if(-1 != tile) {
                     if(flag == 8) {
                        return;
                     }

                     // Example: if unpackX gives 100 and unpackY gives 50, the key is pack(100 >>
                     // 3, 50 >> 3) = pack(12, 6) = 6 + 3072 = 3078.
                     int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -42) >> 3);
                     // Linear scan over the keys stored so far; a match sets key to -1 so the
                     // duplicate is skipped. The cost grows with tiles times distinct keys.
                     for(int j = 0; j < count; ++j) {
                        if(key == grid.tileKeys[j]) {
                           key = -1;
                           break;
                        }
                     }

                     if(-1 != key) {
                        if(flag == 8) {
                           throw new IllegalStateException();
                        }

                        grid.tileKeys[count] = key;
                        ++count;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.af(" + ')');
      }
   }

   /**
    * Same read and key collection as loadTiles on this grid, without the flag exits or the
    * exception wrapping.
    */
   void readTiles(BitPacketBuffer buffer, int levels, int width, int height) {
      this.dirty = true;
      int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 1805900468);
      buffer.syncBitPosition(1459117299);

      int level;
      int x;
      int y;
      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               if(1 == buffer.readBits(1, -106081977)) {
                  this.tiles[level][x][y] = buffer.readBits(26, -106081977);
               } else {
                  this.tiles[level][x][y] = -1;
               }
            }
         }
      }

      buffer.alignBits(1603901614);
      this.tileKeys = new int[tileKeyCount];
      Arrays.fill(this.tileKeys, -1);
      int count = 0;

      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {

            for(y = 0; y < height; ++y) {
               int tile = this.tiles[level][x][y];
               if(-1 != tile) {

                  int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -13) >> 3);

                  for(int j = 0; j < count; ++j) {

                     if(key == this.tileKeys[j]) {
                        key = -1;
                        break;
                     }
                  }

                  if(-1 != key) {
                     this.tileKeys[count] = key;
                     ++count;
                  }
               }
            }
         }
      }

   }

   /**
    * Returns the array length, which after a load is the count from the buffer, including any -1
    * padding. It throws if neither a load nor a fill has run.
    */
   public int getKeyCount(byte flag) {
      try {
         return this.tileKeys.length;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.ae(" + ')');
      }
   }

   /**
    * Same sequence as readTiles, applied to the given grid.
    */
   public static void readTileData(TileGrid2 grid, BitPacketBuffer buffer, int levels, int width, int height) {
      if(grid == null) {
         grid.isDirty();
      }

      grid.dirty = true;
      int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 841059307);
      buffer.syncBitPosition(1135839578);

      int level;
      int x;
      int y;
      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               if(1 == buffer.readBits(1, -106081977)) {
                  grid.tiles[level][x][y] = buffer.readBits(26, -106081977);
               } else {
                  grid.tiles[level][x][y] = -1;
               }
            }
         }
      }

      buffer.alignBits(940127151);
      grid.tileKeys = new int[tileKeyCount];
      Arrays.fill(grid.tileKeys, -1);
      int count = 0;

      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               int tile = grid.tiles[level][x][y];
               if(-1 != tile) {
                  int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -91) >> 3);
                  for(int j = 0; j < count; ++j) {
                     if(key == grid.tileKeys[j]) {
                        key = -1;
                        break;
                     }
                  }

                  if(-1 != key) {
                     grid.tileKeys[count] = key;
                     ++count;
                  }
               }
            }
         }
      }

   }

   /**
    * Same as getKey, but a bad index or a null array is rethrown wrapped.
    */
   public int getKeyAt(int index, int unused) {
      try {
         return this.tileKeys[index];
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.ah(" + ')');
      }
   }

   public boolean isDirty() {
      return this.dirty;
   }

   /**
    * Replaces tileKeys with every chunk in the square reaching 6 units from (x, y). Shifts bind
    * after the addition, so minX is (x - 6) >> 3. Example: x 100, y 50 gives x chunks 11..13 and y
    * chunks 5..7, so 9 keys, y varying fastest. The arithmetic shift floors negatives: x 2 gives
    * minX -1. With flag 2 it throws after dirty is cleared and the array is replaced but before
    * any slot is set.
    */
   public void fillKeysAround(int x, int y, byte flag) {
      try {
         this.dirty = false;
         int minX = x - 6 >> 3;
         int maxX = x + 6 >> 3;
         int minY = y - 6 >> 3;
         int maxY = y + 6 >> 3;
         this.tileKeys = new int[(1 + (maxX - minX)) * (1 + (maxY - minY))];
         int index = 0;
         for(int tx = minX; tx <= maxX; ++tx) {
            if(flag == 2) {
               throw new IllegalStateException();
            }

            for(int ty = minY; ty <= maxY; ++ty) {
               if(flag == 2) {
                  throw new IllegalStateException();
               }

               this.tileKeys[index] = pack(tx, ty);
               ++index;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.ay(" + ')');
      }
   }

   // Puts the high part above the low 8 bits.
   public static int pack(int high, int low) {
      // low is added rather than OR-ed, so values outside 0..255 carry into the high part; for
      // example, pack(2, 300) = 812 = pack(3, 44).
      return low + (high << 8);
   }

   /**
    * Same as fillKeys, applied to the given grid.
    */
   public static void fillKeysStatic(TileGrid2 grid, int x, int y) {
      if(grid == null) {
         grid.tileAt(x, x, x, x);
      }

      grid.dirty = false;
      int minX = x - 6 >> 3;
      int maxX = x + 6 >> 3;
      int minY = y - 6 >> 3;
      int maxY = y + 6 >> 3;
      grid.tileKeys = new int[(1 + (maxX - minX)) * (1 + (maxY - minY))];
      int index = 0;

      for(int tx = minX; tx <= maxX; ++tx) {
         for(int ty = minY; ty <= maxY; ++ty) {
            grid.tileKeys[index] = pack(tx, ty);
            ++index;
         }
      }

   }

   /**
    * Extracts the low 8 bits, which matches pack's low argument only when that argument was in
    * 0..255.
    */
   public static int lowBits(int value) {
      return value & 0xff;
   }

   /**
    * Same formula as pack.
    */
   public static int packValue(int high, int low) {
      return low + (high << 8);
   }

   /**
    * Raw cell value; -1 means empty.
    */
   public int getTile(int level, int x, int y) {
      return this.tiles[level][x][y];
   }

   /**
    * The arithmetic shift keeps the sign: pack(-1, 5) is -251, highBits gives -1 and lowBits gives
    * 5.
    */
   public static int highBits(int value) {
      return value >> 8;
   }

   public static int lowByte(int value) {
      return value & 0xff;
   }

   /**
    * Throws if the index is past the array or no load or fill has set tileKeys.
    */
   public int getKey(int index) {
      return this.tileKeys[index];
   }

   /**
    * Same formula as pack.
    */
   public static int combine(int high, int low) {
      return low + (high << 8);
   }

   public int getTileAt(int level, int x, int y) {
      return this.tiles[level][x][y];
   }

   public int getTileValue(int level, int x, int y) {
      return this.tiles[level][x][y];
   }

   /**
    * Counts padding slots as well as keys.
    */
   public int size() {
      return this.tileKeys.length;
   }

   public boolean hasChanged() {
      return this.dirty;
   }

   /**
    * Same as fillKeys, applied to the given grid.
    */
   public static void fillKeysFor(TileGrid2 grid, int x, int y) {
      if(grid == null) {
         grid.getKey(x);
      }

      grid.dirty = false;
      int minX = x - 6 >> 3;
      int maxX = x + 6 >> 3;
      int minY = y - 6 >> 3;
      int maxY = y + 6 >> 3;
      grid.tileKeys = new int[(1 + (maxX - minX)) * (1 + (maxY - minY))];
      int index = 0;

      for(int tx = minX; tx <= maxX; ++tx) {
         for(int ty = minY; ty <= maxY; ++ty) {
            grid.tileKeys[index] = pack(tx, ty);
            ++index;
         }
      }

   }

   /**
    * Same as fillKeysAround without the flag check or wrapping; the previous key array is
    * discarded.
    */
   public void fillKeys(int x, int y) {
      this.dirty = false;
      int minX = x - 6 >> 3;
      int maxX = x + 6 >> 3;
      int minY = y - 6 >> 3;
      int maxY = y + 6 >> 3;
      this.tileKeys = new int[(1 + (maxX - minX)) * (1 + (maxY - minY))];
      int index = 0;

      for(int tx = minX; tx <= maxX; ++tx) {
         for(int ty = minY; ty <= maxY; ++ty) {
            this.tileKeys[index] = pack(tx, ty);
            ++index;
         }
      }

   }

   /**
    * Full 4 by 13 by 13 load, since the flag is not 8.
    */
   public void loadTilesDefault(BitPacketBuffer buffer) {
      loadTiles(this, buffer, 4, 13, 13, (byte) -49);
   }

   public void loadDefault(BitPacketBuffer buffer) {
      loadTiles(this, buffer, 4, 13, 13, (byte) -51);
   }

   /**
    * width and height must not exceed 13, the size the constructor allocates.
    */
   public void loadSized(BitPacketBuffer buffer, int width, int height) {
      loadTiles(this, buffer, 4, width, height, (byte) 119);
   }

   /**
    * Same as getTile, but a bad index is rethrown wrapped.
    */
   public int tileAt(int level, int x, int y, int unused) {
      try {
         return this.tiles[level][x][y];
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.aw(" + ')');
      }
   }

   /**
    * Same formula as pack.
    */
   public static int combineParts(int high, int low) {
      return low + (high << 8);
   }


   public boolean isDirtyFlag(int index) {
      try {
         return this.dirty;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.av(" + ')');
      }
   }

   /**
    * Full load of 4 levels with the given size, since flag 2 is not 8.
    */
   public void loadArea(BitPacketBuffer buffer, int width, int height, int unused) {
      try {
         loadTiles(this, buffer, 4, width, height, (byte) 2);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.ar(" + ')');
      }
   }

   /**
    * Full 4 by 13 by 13 load; wrap errors from loadTiles are wrapped again here.
    */
   public void loadFromStream(BitPacketBuffer buffer, int unused) {
      try {
         loadTiles(this, buffer, 4, 13, 13, (byte) -11);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.as(" + ')');
      }
   }

   /**
    * Loads the region into grid with the same flag as loadArea.
    */
   public static void loadRegion(TileGrid2 grid, BitPacketBuffer buffer, int width, int height, int unused) {
      if(grid == null) {
         grid.loadArea(buffer, width, width, width);
      }

      try {
         loadTiles(grid, buffer, 4, width, height, (byte) 2);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.ar(" + ')');
      }
   }

   /**
    * tileKeys stays null until a load or fill, so size, getKey and getKeyCount throw before then.
    */
   public TileGrid2() {
      this.tiles = new int[4][13][13];
   }

   /**
    * Instance form of loadTiles with the same flag 8 exits and the same wrap tag.
    */
   void loadTilesInternal(BitPacketBuffer buffer, int levels, int width, int height, byte flag) {
      try {
         this.dirty = true;
         int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 1445234100);
         buffer.syncBitPosition(-500470021);

         int level;
         int x;
         int y;
         for(level = 0; level < levels; ++level) {
            if(flag == 8) {
               return;
            }

            for(x = 0; x < width; ++x) {
               if(flag == 8) {
                  throw new IllegalStateException();
               }

               for(y = 0; y < height; ++y) {
                  if(1 == buffer.readBits(1, -106081977)) {
                     if(flag == 8) {
                        throw new IllegalStateException();
                     }

                     this.tiles[level][x][y] = buffer.readBits(26, -106081977);
                  } else {
                     this.tiles[level][x][y] = -1;
                  }
               }
            }
         }

         buffer.alignBits(1379905562);
         this.tileKeys = new int[tileKeyCount];
         Arrays.fill(this.tileKeys, -1);
         int count = 0;

         for(level = 0; level < levels; ++level) {
            if(flag == 8) {
               return;
            }

            for(x = 0; x < width; ++x) {
               if(flag == 8) {
                  throw new IllegalStateException();
               }

               for(y = 0; y < height; ++y) {
                  if(flag == 8) {
                     throw new IllegalStateException();
                  }

                  int tile = this.tiles[level][x][y];
                  if(-1 != tile) {
                     if(flag == 8) {
                        return;
                     }

                     int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -42) >> 3);
                     for(int j = 0; j < count; ++j) {
                        if(key == this.tileKeys[j]) {
                           key = -1;
                           break;
                        }
                     }

                     if(-1 != key) {
                        if(flag == 8) {
                           throw new IllegalStateException();
                        }

                        this.tileKeys[count] = key;
                        ++count;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.af(" + ')');
      }
   }

   /**
    * Same sequence as readTiles, applied to the given grid.
    */
   public static void loadTilesSeq(TileGrid2 grid, BitPacketBuffer buffer, int levels, int width, int height) {
      if(grid == null) {
         grid.loadDefault(buffer);
      }

      grid.dirty = true;
      int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 2078743355);
      buffer.syncBitPosition(1320383084);

      int level;
      int x;
      int y;
      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               if(1 == buffer.readBits(1, -106081977)) {
                  grid.tiles[level][x][y] = buffer.readBits(26, -106081977);
               } else {
                  grid.tiles[level][x][y] = -1;
               }
            }
         }
      }

      buffer.alignBits(-815338769);
      grid.tileKeys = new int[tileKeyCount];
      Arrays.fill(grid.tileKeys, -1);
      int count = 0;

      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               int tile = grid.tiles[level][x][y];
               if(-1 != tile) {
                  int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -96) >> 3);
                  for(int j = 0; j < count; ++j) {
                     if(key == grid.tileKeys[j]) {
                        key = -1;
                        break;
                     }
                  }

                  if(-1 != key) {
                     grid.tileKeys[count] = key;
                     ++count;
                  }
               }
            }
         }
      }

   }

   /**
    * Returns grid.dirty; true after a load and false after a fill.
    */
   public static boolean isDirtyOf(TileGrid2 grid, int index) {
      if(grid == null) {
         return grid.isDirtyFlag(index);
      }

      try {
         return grid.dirty;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wq.av(" + ')');
      }
   }

   /**
    * Same sequence as readTiles, applied to the given grid.
    */
   public static void loadTilesFrom(TileGrid2 grid, BitPacketBuffer buffer, int levels, int width, int height) {
      if(grid == null) {
         grid.loadDefault(buffer);
      }

      grid.dirty = true;
      int tileKeyCount = ByteBuffer.readUnsignedShortInternal(buffer, 1266028984);
      buffer.syncBitPosition(-1684118984);

      int level;
      int x;
      int y;
      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               if(1 == buffer.readBits(1, -106081977)) {
                  grid.tiles[level][x][y] = buffer.readBits(26, -106081977);
               } else {
                  grid.tiles[level][x][y] = -1;
               }
            }
         }
      }

      buffer.alignBits(463417071);
      grid.tileKeys = new int[tileKeyCount];
      Arrays.fill(grid.tileKeys, -1);
      int count = 0;

      for(level = 0; level < levels; ++level) {
         for(x = 0; x < width; ++x) {
            for(y = 0; y < height; ++y) {
               int tile = grid.tiles[level][x][y];
               if(-1 != tile) {
                  int key = pack(PackedX.unpackX(tile, -309049971) >> 3, PackedY.unpackY(tile, (byte) -116) >> 3);
                  for(int j = 0; j < count; ++j) {
                     if(key == grid.tileKeys[j]) {
                        key = -1;
                        break;
                     }
                  }

                  if(-1 != key) {
                     grid.tileKeys[count] = key;
                     ++count;
                  }
               }
            }
         }
      }

   }


   /**
    * Asks target for its sprite and draws it only when one is returned. Its position is the
    * layout-computed position for the target's origin, shifted by x and y.
    */
   public static void renderAt(SpriteLayout layout, RenderTarget target, int x, int y) {
      if(layout == null) {
         layout.setBounds(x, x, x, x);
      }

      ImageSprite sprite = target.findSprite(false, -2000715492);
      if(null != sprite) {
         sprite.draw(SpriteLayout.computeX(layout, sprite, target.originX, (byte) 5) + x, layout.computeY(sprite, target.originY, -117943284) + y);
      }

   }
}
