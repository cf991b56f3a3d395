package unnamed;

/**
 * Decoded from an opcode stream. Opcode 0 ends it, 2 sets size and 249 reads a parameter map into
 * modelRef. Any other opcode reads no bytes.
 */
public class ObjectDefinition extends AnimBase {

    public int size;

    public static LinkedCache cache;

    static final int OPCODE_SIZE = 2;

    static final int OPCODE_MODEL_REF = 249;

    static RenderState spriteLoader;

    static FileLoader fileStore;

    public static Archive archive;

    ModelRef2 modelRef;

    ObjectDefinition() {
        this.size = 0;
    }

    void readOpcode(ByteBuffer buffer, int opcode, int unused) {
        try {
            switch(opcode) {
                case 2:
                    // Stores the read int times a constant with int wraparound, not the raw value.
                    this.size = ByteBuffer.readInt(buffer, 623419993) * 906761229;
                    break;
                case 249:
                    // The current modelRef is passed in, so a repeated opcode 249 receives the
                    // previous result.
                    this.modelRef = OpcodeReader.readParams(buffer, this.modelRef, (byte) 101);
            }

        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.az(" + ')');
        }
    }

    /**
     * A cache hit returns the shared instance. On a miss with no archive data, a default
     * definition (size 0, modelRef null) is still cached, so the archive is not asked again for
     * that id.
     */
    public static ObjectDefinition getDefinition(int id) {
        ObjectDefinition definition = (ObjectDefinition) cache.get(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 584982574);
            definition = new ObjectDefinition();
            if(data != null) {
                decodeFrom(definition, new ByteBuffer(data), -1888355235);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Lazily allocates the 24-byte client.blockBuffer before copying 24 bytes from offset into it.
     * If the buffer is unallocated and check is 7 or less, this throws IllegalStateException,
     * which is wrapped.
     */
    static void decryptBuffer(ByteBuffer buffer, int offset, byte check) {
        try {
            byte[] data = buffer.data;
            if (client.blockBuffer == null) {
                if (check <= 7) {
                    throw new IllegalStateException();
                }

                client.blockBuffer = new byte[24];
            }

            Crypto.copy(data, offset, client.blockBuffer, 0, 24);
            Decoder.decode(buffer, offset, (byte) 66);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.hf(" + ')');
        }
    }

    public static boolean isVisible(Entity entity) {
        return entity.visible;
    }

    public static void applyOpcode(ObjectDefinition definition, ByteBuffer buffer, int opcode) {
        if(definition == null) {
            definition.readOpcode(buffer, opcode, opcode);
        } else {
            switch(opcode) {
                case 2:
                    definition.size = ByteBuffer.readInt(buffer, 803492838) * -1132612789;
                    break;
                case 249:
                    definition.modelRef = OpcodeReader.readParams(buffer, definition.modelRef, (byte) 120);
            }

        }
    }

    public int getModelValue(int key, int fallback, int unused) {
        try {
            return HashUtil.getInt(this.modelRef, key, fallback, (byte) -14);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.av(" + ')');
        }
    }

    /**
     * Behaves exactly like getDefinition. Only the check passed to decodeFrom differs, and
     * decodeFrom stops either way.
     */
    public static ObjectDefinition fetchDefinition(int id) {
        ObjectDefinition definition = (ObjectDefinition) cache.get(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 584982574);
            definition = new ObjectDefinition();
            if(data != null) {
                decodeFrom(definition, new ByteBuffer(data), 464188095);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Reads until opcode 0, so the data must end with a zero opcode.
     */
    void readLoop(ByteBuffer buffer) {
        while(true) {
            int opcode = buffer.nextOpcode((byte)-33);
            if(0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, -1739734606);
        }
    }

    public static void decodeFrom(ObjectDefinition definition, ByteBuffer buffer, int check) {
        if (definition == null)
            definition.readFields(buffer, check);

        try {
            while(true) {
                int opcode = buffer.nextOpcode((byte)78);
                if(0 == opcode) {
                    // Both branches break, so check never changes the result.
                    if (check != 276792336)
                        break;

                    break;
                }

                definition.readOpcode(buffer, opcode, -1739734606);
            }

        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.ag(" + ')');
        }
    }

    public int getModelField(int key, int fallback) {
        return HashUtil.getInt(this.modelRef, key, fallback, (byte) -69);
    }

    public String getStringField(int key, String fallback, int unused) {
        try {
            return StringResolver.getString(this.modelRef, key, fallback, -2115410796);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.ae(" + ')');
        }
    }

    public static void applyOpcodeTo(ObjectDefinition definition, ByteBuffer buffer, int opcode) {
        if(definition == null) {
            definition.getModelField(opcode, opcode);
        }

        switch(opcode) {
            case 2:
                definition.size = ByteBuffer.readInt(buffer, 628047992) * 906761229;
                break;
            case 249:
                definition.modelRef = OpcodeReader.readParams(buffer, definition.modelRef, (byte) 106);
        }

    }

    public String getStringParam(int key, String fallback) {
        return StringResolver.getString(this.modelRef, key, fallback, -2115410796);
    }

    void decodeField(ByteBuffer buffer, int opcode) {
        switch(opcode) {
            case 2:
                this.size = ByteBuffer.readInt(buffer, 378822567) * 906761229;
                break;
            case 249:
                this.modelRef = OpcodeReader.readParams(buffer, this.modelRef, (byte) 104);
        }

    }

    void readFields(ByteBuffer buffer, int check) {
        try {
            while(true) {
                // Same loop as decodeFrom, but it reads each opcode through readCode instead of
                // nextOpcode.
                int opcode = buffer.readCode((byte) 78);
                if(0 == opcode) {
                    if (check != 276792336)
                        break;

                    break;
                }

                this.readOpcode(buffer, opcode, -1739734606);
            }

        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.ag(" + ')');
        }
    }

    static {
        // One cache keyed by definition id, shared by getDefinition and fetchDefinition.
        cache = new LinkedCache(64);
    }
}
