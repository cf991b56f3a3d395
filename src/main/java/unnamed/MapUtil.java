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
            // The start is kept so the result is the count this call added, not the end position:
            // writing "aé" at writePos 10 fills 10 to 12 and returns 3.
            int startPos = writePos;

            // The caller must leave room for up to three bytes per char; an overrun throws after
            // the earlier bytes are already stored.
            for (int index = 0; index < length; index++) {
            	// encode each char of the input as one to three bytes
                char c = input.charAt(index);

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
     * A null value throws here and a value of another type throws ClassCastException; both leave
     * wrapped.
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
    		// The arithmetic shift keeps the sign and nothing is masked: 0x12345 gives 0x123 and
    		// -1 stays -1.
    		return value >> 8;
    	} catch (RuntimeException e) {
    		throw ExceptionHelper.wrapError(e, "eh.ag(" + ')');
    	}
    }
    
    MapUtil() {}
}
