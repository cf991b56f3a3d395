/*
 * Static helpers for map tile data, rendering and byte output. encodeUtf8 writes chars into a
 * caller-supplied byte array, and castToActionState and getHighByte do small conversions.
 * applyBrightness fills one value per tile from level heights and hands the array to the active
 * renderer. smoothTileHeights copies neighbouring values onto the border of a rectangle on plane
 * 0. Each static method rethrows any RuntimeException through ExceptionHelper.wrapError with its
 * own tag.
 */
package unnamed;

public final class MapUtil {
	int widthIndex;
	int heightIndex;
	int offsetX;
	int offsetY;
	int lengthA;
	int rowCount;
	int columnCount;
	int sampleCount;
	int levelIndex;
	int rangeStart;
	int rangeEnd;
	int limitA;
	int limitB;
	int stepIndex;
	int tileFlags;
	int countA;
	int countB;
	int countC;
	static final int KEY_SEED = 111;
	
	 // encode a CharSequence as UTF-8 into bytes, returns the number of bytes written
    public static int encodeUtf8(byte[] bytes, int writePos, CharSequence input, int modeFlag) {
        try {
        	// modeFlag is only checked against a fixed value
            int length = input.length();
            int startPos = writePos;

            for (int index = 0; index < length; index++) {
            	// encode each char of the input as one to three bytes
                char c = input.charAt(index);

                // This branch and the next throw IllegalStateException when modeFlag is at or
                // above the constant, but the three-byte branch does not check it.
                if (c <= 0x7F) {
                    if (modeFlag >= -1849330513) {
                        throw new IllegalStateException();
                    }
                    bytes[writePos++] = (byte) c;
                    
                } else if (c <= 0x7FF) {
                    if (modeFlag >= -1849330513) {
                        throw new IllegalStateException();
                    }
                	// two-byte form
	                 bytes[writePos++] = (byte)(0xC0 | (c >> 6));
	                 bytes[writePos++] = (byte)(0x80 | (c & 0x3F));
                    
                } else {
                	// three-byte form
                    bytes[writePos++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                    bytes[writePos++] = (byte) (0x80 | ((c >>  6) & 0x3F));
                    bytes[writePos++] = (byte) (0x80 | (c & 0x3F));
                }
            }
            
            // return the number of bytes added
            return writePos - startPos;
        } catch(RuntimeException e) {
       	 throw ExceptionHelper.wrapError(e, "eh.ak(" + ')');
        }
    }
    
    /**
     * Null throws explicitly and a value of another type fails with ClassCastException, so both
     * leave wrapped under the same tag and a non-null ActionState is returned.
     */
    static ActionState castToActionState(int unused, Object value, int guard) {
		try {
		    ActionState state = (ActionState) value;
		    if (state == null)
		    	throw new RuntimeException();
		    return state;
		}
		catch (RuntimeException runtimeexception) {
		    throw ExceptionHelper.wrapError(runtimeexception,
						    ("eh.av(" + ')'));
		}
	    }

    // drop the low 8 bits
	static public int getHighByte(int value, int itemCount) { 
    	try {
    		// The shift is arithmetic and keeps the sign: 0x1234 gives 0x12, -256 gives -1.
    		return value >> 8;
    	} catch (RuntimeException e) {
    		throw ExceptionHelper.wrapError(e, "eh.ag(" + ')');
    	}
    }
    
    MapUtil() {}


    /**
     * The strip width passed to drawStrip is width * 334 / range, so a range of zero throws
     * ArithmeticException, which is wrapped.
     */
    static void applyBrightness(int width, int range, int guard) {
		try {
		    int[] gradient = new int[Events.tileCount];
		    for (int tile = 0; tile < gradient.length; tile++) {
			if (guard >= 1993919147) {
			    throw new IllegalStateException();
			}
			// Tiles sit 32 entries apart from Events.baseIndex() and entry 15 of each is read;
			// with base 0, tile 2 reads index 79.
			int index = Events.baseIndex() + tile * 32 + 15;
				// The height times the scale from RenderCallback.scaleValue is shifted right 16,
				// dividing by 65536 as fixed point; the int product must fit 32 bits before the
				// shift.
				gradient[tile]
				    = RenderEngine.levelHeights[index]
					* RenderCallback.scaleValue(index * 3 + 600, range,
								    -2063563387)
				       >> 16;
		    }
	
		    TaskExecutor.activeWorldView.renderer
			.drawStrip(gradient, 500, 800, width * 334 / range, 334);
	}
	catch (RuntimeException runtimeexception) {
		throw ExceptionHelper.wrapError(runtimeexception,
						"eh.an(" + ')');
	}
    }
    
    /**
     * Work happens only while times is below 1. Both ranges are inclusive, so width+1 columns and
     * height+1 rows are visited, and only cells with coordinates from 0 up to the array size minus
     * 2 are touched.
     */
    static final void smoothTileHeights(PlayerGroup gameTileMap, int offX, int offY, int width, int height, byte times) {
        try {
            int[][][] tiles      = gameTileMap.tiles;  // tile data
            // The limits come from the map's width and height through fixed multipliers minus 1,
            // and bound the right and upper copies separately from the array checks.
            int		  maxX       = -1334495393 * gameTileMap.width - 1;
            int		  maxY       = gameTileMap.height * 930798681 - 1;

            for (int y = offY; y <= offY + height; y++) {
                if (times >= 1) {
                    throw new IllegalStateException();
                }
                for (int x = offX; x <= offX + width; x++) {
                    if (times >= 1) {
                        throw new IllegalStateException();
                    }
                    // check if x and y are within bounds
                    if (x >= 0) {
                        if (times >= 1) {
                            throw new IllegalStateException();
                        }
                        if (x < tiles[0].length-1) {
                            if (times >= 1) {
                                return;
                            }
                            if (y >= 0) {
                                if (times >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (y < tiles[0][0].length-1) {
                                    if (times >= 1) {
                                        return;
                                    }
                                    // Each visited in-bounds cell gets flag 127, copied or not.
                                    WorldController.hslUpdateFlags[0][x][y] = 127; // 0b01111111

                                    // Copies read the neighbour just outside the rectangle: for
                                    // offX 5 and width 3, x runs 5 to 8, x 5 copies from 4 and x 8
                                    // from 9 when 8 is below maxX.
                                    if (offX == x) {
                                        if (times >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (x > 0) {
                                            if (times >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            // on the left edge, copy the tile from x-1
                                            tiles[0][x][y] = tiles[0][x - 1][y];
                                        }
                                    }

                                    if (offX + width == x) {
                                        if (times >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (x < maxX) {
                                            if (times >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            // on the right edge, copy the tile from x+1
                                            tiles[0][x][y] = tiles[0][1 + x][y];
                                        }
                                    }

                                    // The y copies run after the x copies, so at a corner such as
                                    // (offX, offY) the value from below overwrites the x copy.
                                    if (offY == y) {
                                        if (times >= 1) {
                                            return;
                                        }
                                        if (y > 0) {
                                            if (times >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            // on the lower edge, copy the tile from y-1
                                            tiles[0][x][y] = tiles[0][x][y - 1];
                                        }
                                    }

                                    if (offY + height == y) {
                                        if (times >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (y < maxY) {
                                            if (times >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            // on the upper edge, copy the tile from y+1
                                            tiles[0][x][y] = tiles[0][x][y + 1];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrapError(runtimeexception, "eh.az(" + ')');
        }
    }
}
