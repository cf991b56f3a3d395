/*
 * Object definitions are loaded by id from file group 5 of a shared Archive and kept in a
 * LinkedCache created when the class loads. A definition is decoded as a stream of one-byte
 * opcodes that ends at 0. Opcode 2 reads an int into size and stores it multiplied by a constant,
 * and opcode 249 reads a tagged value table into modelRef. Any other opcode is passed over without
 * reading further bytes. The int and String lookups read modelRef through ValueTableHelper and
 * return the caller's fallback for a missing key.
 */
package unnamed;

import net.runelite.api.ObjectComposition;

public class ObjectDefinition extends CacheNode implements ObjectComposition {

    public int size;

    public static LinkedCache cache;

    static final int OPCODE_SIZE = 2;

    static final int OPCODE_MODEL_REF = 249;

    public static Archive archive;

    static RenderState spriteLoader;

    /**
     * The value table read by opcode 249; it stays null until that opcode appears, and the lookups
     * then return their fallback.
     */
    HashTable modelRef;

    /** The right-click actions it offers (null where none; attackAction is the attack's index,
     * -1 for none), whether it offers any, whether only its owner (client.followerIndex) gets
     * them, whether its attack sorts below the rest, its combat level (kept encoded), and the
     * ids of the definitions it turns into (-1 for none). */
    String[] actions = new String[5];
    int attackAction = -1;
    boolean interactable = true;
    boolean ownerOnly;
    boolean lowPriority;
    int combatLevel;
    int[] transforms;

    ObjectDefinition() {
        this.size = 0;
    }

    void readOpcode(ByteBuffer buffer, int opcode, int unused) {
        try {
            switch(opcode) {
                case 2:
                    // The stored value is the read int times a constant, and int overflow wraps;
                    // toString multiplies it by a different constant when printing.
                    this.size = buffer.readInt() * 906761229;
                    break;
                case 249:
                    this.modelRef = ValueTableHelper.readTaggedValuesSized(buffer, this.modelRef);
            }

        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.az(" + ')');
        }
    }

    public static ObjectDefinition getDefinition(int id) {
        // A cache hit returns the shared instance, so callers must not modify the definition they
        // get back.
        ObjectDefinition definition = (ObjectDefinition) cache.get(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 584982574);
            definition = new ObjectDefinition();
            // With no file for the id the definition keeps its defaults and is still cached, so
            // later calls for that id get the same empty definition.
            if(data != null) {
                decodeFrom(definition, new ByteBuffer(data), -1888355235);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    public static void applyOpcode(ObjectDefinition definition, ByteBuffer buffer, int opcode) {
        if(definition == null) {
            definition.readOpcode(buffer, opcode, opcode);
        } else {
            switch(opcode) {
                case 2:
                    definition.size = buffer.readInt() * 906761229;
                    break;
                case 249:
                    definition.modelRef = ValueTableHelper.readTaggedValuesSized(buffer, definition.modelRef);
            }

        }
    }

    /**
     * What it turns into. The client holds no game settings to pick a variant by, so the last,
     * the default, is taken; a default of -1 turns it into nothing.
     */
    ObjectDefinition transform(byte guard) {
        int id = this.transforms[this.transforms.length - 1];
        // A null result means the definition turns into nothing.
        return id == -1 ? null : getDefinition(id);
    }

    public int getModelValue(int key, int fallback, int unused) {
        try {
            return ValueTableHelper.getIntOr(this.modelRef, key, fallback);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.av(" + ')');
        }
    }

    /**
     * Behaves the same as getDefinition; only the check value passed to decodeFrom differs, and
     * that value does not change decoding.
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
     * The same opcode loop as decodeFrom, but exceptions pass through unwrapped.
     */
    void readLoop(ByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte)-33);
            if(0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, -1739734606);
        }
    }

    /**
     * Ends a definition's loading: every field stands as decoded (or at its default), so nothing
     * is left to work out (as StructComposition.postDecode).
     */
    static void finish(ObjectDefinition definition, byte guard) {
    }

    public static void decodeFrom(ObjectDefinition definition, ByteBuffer buffer, int check) {
        if (definition == null)
            definition.readFields(buffer, check);

        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte)78);
                // Both branches end the loop, so check has no effect on where decoding stops.
                if(0 == opcode) {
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

    /**
     * Same lookup as getModelValue, without the exception wrapping.
     */
    public int getModelField(int key, int fallback) {
        return ValueTableHelper.getIntOr(this.modelRef, key, fallback);
    }

    public String getStringField(int key, String fallback, int unused) {
        try {
            return ValueTableHelper.getStringOr(this.modelRef, key, fallback);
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
                definition.size = buffer.readInt() * 906761229;
                break;
            case 249:
                definition.modelRef = ValueTableHelper.readTaggedValuesSized(buffer, definition.modelRef);
        }

    }

    public String getStringParam(int key, String fallback) {
        return ValueTableHelper.getStringOr(this.modelRef, key, fallback);
    }

    void decodeField(ByteBuffer buffer, int opcode) {
        switch(opcode) {
            case 2:
                this.size = buffer.readInt() * 906761229;
                break;
            case 249:
                this.modelRef = ValueTableHelper.readTaggedValuesSized(buffer, this.modelRef);
        }

    }

    void readFields(ByteBuffer buffer, int check) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte) 78);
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
        // Created during class loading, so getDefinition and fetchDefinition can use the cache
        // from their first call.
        cache = new LinkedCache(64);
    }

    @Override
    public String toString() {
        return "object definition size=" + this.size * 508058309 + " params=" + StructComposition.describe(this.modelRef);
    }

    static BlockFile fileStore;

    /**
     * The data must hold at least offset + 24 bytes; otherwise the copy throws, and the exception
     * is wrapped.
     */
    static void decryptBuffer(ByteBuffer buffer, int offset, byte check) {
        try {
            byte[] data = buffer.data;
            if (client.blockBuffer == null) {
                // On first use the 24-byte block buffer is allocated only when check is above 7;
                // otherwise this throws.
                if (check <= 7) {
                    throw new IllegalStateException();
                }

                client.blockBuffer = new byte[24];
            }

            System.arraycopy(data, offset, client.blockBuffer, 0, 24);
            // The 24 bytes are saved before Decoder.decode works on the buffer at the same offset,
            // so the block buffer keeps their earlier contents.
            Decoder.decode(buffer, offset, (byte) 66);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.hf(" + ')');
        }
    }

    public static boolean isVisible(Entity entity) {
        return entity.visible;
    }
}
