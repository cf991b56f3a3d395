/*
 * Decodes a struct from an opcode stream into its parameter table, and prints it.
 */
package unnamed;

/**
 * A struct definition from group 34 of the config archive: a table of parameters by key.
 */
public class StructComposition extends CacheNode implements net.runelite.api.StructComposition {

    /**
     * The loaded structs, capped by LinkedCache at 64.
     */
    static final LinkedCache cache = new LinkedCache(64);
    static Archive archive;

    /**
     * Stays -1 until something assigns it, because decode never sets the id.
     */
    int id = -1;
    HashTable params;

    int getId() {
        return this.id;
    }

    /**
     * Reads opcodes until 0: 249 is the parameter table; other opcodes carry no bytes.
     */
    void decode(ByteBuffer buffer, int guard) {
        // The loop stops only at opcode 0; any other opcode except 249 reads no bytes.
        for (int opcode; (opcode = buffer.readUnsignedByte((byte) 0)) != 0; ) {
            if (opcode == 249) {
                // The current table is passed in (null on the first 249), and whatever the helper
                // returns replaces it.
                this.params = ValueTableHelper.readTaggedValuesSized(buffer, this.params);
            }
        }
    }

    /**
     * Nothing is derived after decoding: the table is used as it was read.
     */
    void postDecode(int guard) {
    }

    @Override
    public String toString() {
        return "struct " + this.id + " params=" + describe(this.params);
    }

    /**
     * A parameter table as {key=value ...}.
     */
    static String describe(HashTable params) {
        StringBuilder text = new StringBuilder("{");
        if (params != null) {
            // Each node of the table is cast to LinkedNode to reach its key, and the node itself
            // prints the value through its own toString.
            for (Object node : params) {
                // A space goes only before entries after the first: two entries give {1=a 2=b},
                // and a null or empty table gives {}.
                text.append(text.length() > 1 ? " " : "").append(((LinkedNode) node).hashKey).append('=').append(node);
            }
        }
        return text.append('}').toString();
    }
}
