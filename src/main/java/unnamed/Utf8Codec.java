/*
 * Converts between Java chars and UTF-8 bytes in caller-supplied arrays, using three identical
 * encoders and a decoder that writes U+FFFD for anything it does not accept. It also holds two
 * other helpers: one that builds the full list of easing modes, and one that layers two animations
 * onto a copy of a model. The constructor throws Error, so no instance can be built.
 */
package unnamed;

public final class Utf8Codec {

    public static final int MAX_BUFFER = 5000;

    /**
     * Writes each char as one, two or three bytes starting at offset and returns the byte count,
     * not the end position. There is no bounds check, so buffer needs up to three bytes per char
     * past offset. 'é' (233) becomes 0xC3 0xA9 and '€' (0x20AC) becomes 0xE2 0x82 0xAC. Each char
     * is handled alone, so a surrogate pair becomes two three-byte groups.
     */
    public static int encodeUtf8(byte[] buffer, int offset, CharSequence sequence) {
        int length = sequence.length();
        int written = offset;
        for (int i = 0; i < length; ++i) {
            char ch = sequence.charAt(i);
            if (ch <= 127) {
                buffer[written++] = (byte) ch;
            } else if (ch <= 2047) {
                buffer[written++] = (byte) (0xC0 | ch >> 6);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            } else {
                buffer[written++] = (byte) (0xE0 | ch >> 12);
                buffer[written++] = (byte) (0x80 | ch >> 6 & 0x3F);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            }
        }
        return written - offset;
    }

    /**
     * Identical to encodeUtf8.
     */
    public static int encodeUtf8Into(byte[] buffer, int offset, CharSequence sequence) {
        int length = sequence.length();
        int written = offset;
        for (int i = 0; i < length; ++i) {
            char ch = sequence.charAt(i);
            if (ch <= 127) {
                buffer[written++] = (byte) ch;
            } else if (ch <= 2047) {
                buffer[written++] = (byte) (0xC0 | ch >> 6);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            } else {
                buffer[written++] = (byte) (0xE0 | ch >> 12);
                buffer[written++] = (byte) (0x80 | ch >> 6 & 0x3F);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            }
        }
        return written - offset;
    }

    /**
     * Identical to encodeUtf8.
     */
    public static int encodeUtf8Bytes(byte[] buffer, int offset, CharSequence sequence) {
        int length = sequence.length();
        int written = offset;
        for (int i = 0; i < length; ++i) {
            char ch = sequence.charAt(i);
            if (ch <= 127) {
                buffer[written++] = (byte) ch;
            } else if (ch <= 2047) {
                buffer[written++] = (byte) (0xC0 | ch >> 6);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            } else {
                buffer[written++] = (byte) (0xE0 | ch >> 12);
                buffer[written++] = (byte) (0x80 | ch >> 6 & 0x3F);
                buffer[written++] = (byte) (0x80 | ch & 0x3F);
            }
        }
        return written - offset;
    }

    Utf8Codec() throws Throwable {
        throw new Error();
    }

    /**
     * Decodes length bytes from offset and writes U+FFFD (65533) for any byte or sequence it
     * rejects; the char array is sized to length because each char uses at least one byte.
     */
    public static String decodeUtf8(byte[] buffer, int offset, int length) {
        char[] chars = new char[length];
        int charCount = 0;
        int k = offset;
        int end = offset + length;
        while (k < end) {
            int first = buffer[k++] & 0xFF;
            int codePoint;
            if (first < 0x80) {
                // A zero byte is replaced rather than kept.
                if (0 == first) {
                    codePoint = 65533;
                } else {
                    codePoint = first;
                }
            } else if (first < 0xC0) {
                // A stray continuation byte (0x80 to 0xBF) is replaced, and only that byte is used
                // up.
                codePoint = 65533;
            } else if (first < 0xE0) {
                // Continuation bytes are checked before they are used up; a cut-off or broken
                // sequence uses up only the lead byte, so the next byte is decoded afresh.
                if (k < end && (buffer[k] & 0xC0) == 0x80) {
                    int second = (first & 0x1F) << 6 | buffer[k++] & 0x3F;
                    // Values under 0x80 are overlong two-byte forms and are replaced: 0xC1 0x81
                    // decodes to 0x41 and becomes 65533.
                    if (second < 0x80) {
                        second = 65533;
                    }
                    codePoint = second;
                } else {
                    codePoint = 65533;
                }
            } else if (first < 0xF0) {
                if (k + 1 < end && 128 == (buffer[k] & 0xC0) && 128 == (buffer[k + 1] & 0xC0)) {
                    int second = (first & 0xF) << 12 | (buffer[k++] & 0x3F) << 6 | buffer[k++] & 0x3F;
                    // Three-byte values under 0x800 are overlong and are replaced.
                    if (second < 0x800) {
                        second = 65533;
                    }
                    codePoint = second;
                } else {
                    codePoint = 65533;
                }
            } else if (first < 0xF8) {
                if (k + 2 < end && (buffer[k] & 0xC0) == 128
                        && ((buffer[k + 1] & 0xC0) == 128 && (buffer[k + 2] & 0xC0) == 128)) {
                    int second = (first & 7) << 18 | (buffer[k++] & 0x3F) << 12 | (buffer[k++] & 0x3F) << 6
                            | buffer[k++] & 0x3F;
                    if (second >= 65536 && second <= 0x10FFFF) {
                        codePoint = 65533;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else {
                // Lead bytes of 0xF8 and above are replaced.
                codePoint = 65533;
            }
            chars[charCount++] = (char) codePoint;
        }
        return new String(chars, 0, charCount);
    }

    /**
     * Builds a new array on each call that lists MODE_1 through MODE_28 in order, so callers may
     * change it freely.
     */
    static EasingMode[] getAllModes(int dummy) {
        try {
            return new EasingMode[]{EasingMode.MODE_1, EasingMode.MODE_2, EasingMode.MODE_3, EasingMode.MODE_4, EasingMode.MODE_5, EasingMode.MODE_6, EasingMode.MODE_7, EasingMode.MODE_8, EasingMode.MODE_9, EasingMode.MODE_10, EasingMode.MODE_11, EasingMode.MODE_12, EasingMode.MODE_13, EasingMode.MODE_14, EasingMode.MODE_15, EasingMode.MODE_16, EasingMode.MODE_17, EasingMode.MODE_18, EasingMode.MODE_19, EasingMode.MODE_20, EasingMode.MODE_21, EasingMode.MODE_22, EasingMode.MODE_23, EasingMode.MODE_24, EasingMode.MODE_25, EasingMode.MODE_26, EasingMode.MODE_27, EasingMode.MODE_28};
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wi.ak(" + ')');
        }
    }


    /**
     * Works on result, which comes from model.copyVertices(). Only the path that reaches the end
     * calls finish(); every early return hands back result without it.
     */
    public static Model renderEntity(Animation primary, Model model, int layer1, Animation secondary, int layer2) {
        if (primary == null) {
            primary.getLoopOffset();
        }
        // With Animation.enabled set and neither animation frame-count based, primary.renderWith
        // does all the work and no copy is made here.
        if (Animation.enabled && !primary.isFrameCountBased(1341206696) && !secondary.isFrameCountBased(1040218931)) {
            return primary.renderWith(model, layer1, secondary, layer2, 2101557929);
        }
        Model result = model.copyVertices();
        boolean flag = false;
        CachedDefinition firstDef = null;
        Skeleton skeleton = null;
        int firstArchive;
        // For a frame-count-based primary its Animation2 drives the result; when the secondary is
        // also frame-count based and there is no overlay, one applyAnimation call is enough.
        if (primary.isFrameCountBased(1653002995)) {
            Animation2 anim = primary.getAnimation((byte) 15);
            if (null == anim) {
                return result;
            }
            if (secondary.isFrameCountBased(158379179) && null == primary.overlay) {
                Model.applyAnimation(result, anim, layer1);
                return result;
            }
            skeleton = anim.skeleton;
            // The skeleton is kept so that a frame-count-based secondary can reuse it; the final
            // argument is true only when the secondary is not frame-count based.
            result.applySkeleton(skeleton, anim, layer1, primary.overlay, false, !secondary.isFrameCountBased(225325488));
            firstArchive = layer1;
        } else {
            // frameIds packs a definition id in the high 16 bits and an archive id in the low 16:
            // 0x00050003 gives definition 5 and archive 3.
            int firstPacked = primary.frameIds[layer1];
            firstDef = RegionTileMap.getCachedDefinition(firstPacked >> 16, -602934634);
            firstArchive = firstPacked & 0xFFFF;
            // Without the primary's definition, the secondary's fallback builds the result
            // instead.
            if (null == firstDef) {
                return secondary.fallback(model, layer2, (byte) -4);
            }
            // When palette is null or layer2 is -1, only the primary texture is applied and the
            // secondary is skipped; the two checks together cover both kinds of secondary.
            if (!secondary.isFrameCountBased(-1963952404) && (null == primary.palette || layer2 == -1)) {
                result.setTexture(firstDef, firstArchive);
                return result;
            }
            if (primary.palette == null || layer2 == -1) {
                result.setTexture(firstDef, firstArchive);
                return result;
            }
            // flag marks a frame-count-based secondary; in that case the primary texture waits
            // until after the secondary's skeleton, and otherwise it goes on first.
            flag = secondary.isFrameCountBased(1457186665);
            if (!flag) {
                result.applyTexture(firstDef, firstArchive, primary.palette, false);
            }
        }
        if (secondary.isFrameCountBased(732012186)) {
            Animation2 secondaryAnim = secondary.getAnimation((byte) 15);
            if (secondaryAnim == null) {
                return result;
            }
            // The secondary's skeleton is used only if the primary did not set one.
            if (skeleton == null) {
                skeleton = secondaryAnim.skeleton;
            }
            result.applySkeleton(skeleton, secondaryAnim, layer2, primary.overlay, true, true);
        } else {
            // Unpacked in the same way as the primary's frame; a missing definition falls back to
            // primary.fallback.
            int secondaryPacked = secondary.frameIds[layer2];
            CachedDefinition secondaryDef = RegionTileMap.getCachedDefinition(secondaryPacked >> 16, 1818559935);
            int secondaryArchive = secondaryPacked & 0xFFFF;
            if (secondaryDef == null) {
                return primary.fallback(model, layer1, (byte) -121);
            }
            result.applyTexture(secondaryDef, secondaryArchive, primary.palette, true);
        }
        // Applies the primary texture held back in the flag case; firstDef is null on the skeleton
        // path, so nothing is applied twice there.
        if (flag && firstDef != null) {
            result.applyTexture(firstDef, firstArchive, primary.palette, false);
        }
        result.finish();
        return result;
    }
}
