/*
 * Holds one entry made of a 64-bit hash and a display name, filled from a ByteBuffer and written
 * out through PacketWriter.writeNameFields. The four readers (readFields, decodeFields, readBody,
 * readCompact) share one layout: a leading unsigned byte where 0xff means no hash follows,
 * otherwise a position adjustment and a long, then a trailing string. The four writers all pass
 * the hash multiplied by one constant, the name and 0, and differ only in their last byte
 * argument. Static helpers alongside drive a two-step scene load (beginLoad), decode UTF-8 text
 * and scale the client timestamp.
 */
package unnamed;

/**
 * NameEntry - a named entry holding a hash and a display name.
 */
public class NameEntry extends EntryBase {
    /**
     * Every assignment multiplies the read long by one constant and every writer multiplies by
     * another before writing, so code that reads or sets this field directly must apply the same
     * factors.
     */
    long nameHash;

    static int instanceCount;

    /**
     * Reference to the parent container.
     */
    final EntryContainer container;

    /**
     * The entry's display name.
     */
    String displayName;

    static final int MAX_NAME_LEN = 0x68;

    public static Archive decoderCache;

    public static final int ENTRY_TYPE_ID = 12;

    /**
     * Initialize a new name entry.
     *
     * @param container the parent container
     */
    NameEntry(EntryContainer container) {

        // A fixed non-zero starting value, which the writers emit (after their multiplication)
        // whenever no reader has replaced it, for example when the marker byte was 0xff.
        nameHash = 3829161295850719057L;
        this.container = container;
        // Until a reader runs, writeNameFields receives a null name.
        this.displayName = null;
    }

    /**
     * Read entry data from the buffer.
     *
     * @param buffer the buffer to read from
     */
    @Override
    void readFields(ByteBuffer buffer) {
        // The first byte decides whether a hash is present; 0xff leaves nameHash at its previous
        // value, which is the constructor's value on a fresh entry.
        int type = buffer.readUnsignedByte((byte) 0x22);
        if (type != 0xff) {
            // The same position adjustment appears in all four readers, so a change to this layout
            // has to be made in each of them.
            buffer.position -= 228932457;
            long val = ByteBuffer.readLongStatic(buffer, 1252662143);
            nameHash = val * -3829161295850719057L;
        }

        // The name is read in both branches, so an entry without a hash still consumes its string.
        displayName = buffer.readStringTail(765543247);
    }

    /**
     * Decode entry data from the buffer.
     *
     * @param buffer the buffer to read from
     * @param unused unused parameter
     */
    @Override
    void decodeFields(ByteBuffer buffer, int unused) {
        try {
            int type = buffer.readUnsignedByte((byte) -0x50);
            if (type != 0xff) {
                buffer.position -= 228932457;
                long val = ByteBuffer.readLongStatic(buffer, -2130398090);
                nameHash = val * -3829161295850719057L;
            }

            displayName = buffer.readStringTail(-649816906);
        } catch (RuntimeException error) {
            // Any RuntimeException is rethrown through wrapError with a tag; decodeText uses the
            // same tag text, so the tag alone does not tell the two apart.
            throw ExceptionHelper.wrapError(error, "ha.ak(" + ')');
        }
    }

    @Override
    void writeTo(PacketWriter writer, int unused) {
        try {
            // Besides the tag-wrapping try block, this writes the same three values as writeFull,
            // writeShort and writeExtended; only the final byte argument differs.
            PacketWriter.writeNameFields(writer, 1179813713679588943L * nameHash, displayName, 0, (byte) -0xc);
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "ha.ag(" + ')');
        }
    }

    /**
     * Meant to be called repeatedly: with no pending loader it builds a SceneLoader for the group,
     * copies the loader's spawn into the group, sets groupId, raises client.loadingFlag and starts
     * the loader; on later calls it polls isReady and, once ready, clears pendingLoader and
     * loadingFlag, hands the loader to onLoaderReady, then clears sceneLoading and
     * SceneHolder.activeGroup. When checks are enabled it also requires state id 25 or 30,
     * sceneLoading set, and the group to match both Scene.currentPlayerGroup and
     * SceneHolder.activeGroup.
     */
    static void beginLoad(PlayerGroup group, byte unused) {
        int state = ClientState.currentState.getStateId();
        if (!client.$assertionsOff && state != 25 && state != 30) {
            throw new AssertionError();
        }

        if (!client.$assertionsOff && !client.sceneLoading) {
            throw new AssertionError();
        }

        if (client.pendingLoader != null) {
            if (client.pendingLoader.isReady()) {
                SceneLoader loader = client.pendingLoader;
                // The pending slot is emptied before the callback runs, so the next call to
                // beginLoad takes the branch that creates a new loader.
                client.pendingLoader = null;
                client.loadingFlag = false;
                client.onLoaderReady(loader);
                client.sceneLoading = false;
                SceneHolder.activeGroup = null;
            }
        } else {
            SceneLoader loader = new SceneLoader(
                    Client.clipboard, 0, group, Platform.current);

            // The group receives its spawn coordinates from the newly built loader before the
            // loader is started.
            group.spawnX = loader.spawn.x;
            group.spawnY = loader.spawn.y;
            group.spawnPlane = loader.spawn.plane;

            if (!client.$assertionsOff && Scene.currentPlayerGroup != group) {
                throw new AssertionError();
            }

            loader.groupId = Scene.currentPlayerGroup.id * -457350413;

            if (!client.$assertionsOff && SceneHolder.activeGroup != group) {
                throw new AssertionError();
            }

            if (!client.$assertionsOff && client.loadingFlag) {
                throw new AssertionError();
            }

            // The check just above requires the flag to be false, so it is set before the loader
            // is published and started, and is cleared only when the ready loader is handed off.
            client.loadingFlag = true;

            if (!client.$assertionsOff && client.pendingLoader != null) {
                throw new AssertionError();
            }

            client.pendingLoader = loader;
            // The loader is started only after client.pendingLoader refers to it, so the next poll
            // can find it.
            loader.start();
        }
    }

    /**
     * Read entry data from the buffer.
     *
     * @param buffer the buffer to read from
     */
    @Override
    void readBody(ByteBuffer buffer) {
        int type = buffer.readUnsignedByte((byte) -0xb);
        if (type != 0xff) {
            buffer.position -= 228932457;
            long val = ByteBuffer.readLongStatic(buffer, 785210176);
            nameHash = val * -3829161295850719057L;
        }

        displayName = buffer.readStringTail(1352430072);
    }

    @Override
    void writeFull(PacketWriter writer) {
        PacketWriter.writeNameFields(writer, 1179813713679588943L * nameHash, displayName, 0, (byte) -37);
    }

    @Override
    void writeShort(PacketWriter writer) {
        PacketWriter.writeNameFields(writer, 1179813713679588943L * nameHash, displayName, 0, (byte) 41);
    }

    @Override
    void writeExtended(PacketWriter writer) {
        PacketWriter.writeNameFields(writer, 1179813713679588943L * nameHash, displayName, 0, (byte) 59);
    }

    /**
     * Read entry data from the buffer (alternate format).
     *
     * @param buffer the buffer to read from
     */
    @Override
    void readCompact(ByteBuffer buffer) {
        int type = buffer.readUnsignedByte((byte) -0x22);
        if (type != 0xff) {
            buffer.position -= 228932457;
            long val = ByteBuffer.readLongStatic(buffer, 1200390737);
            nameHash = val * -3829161295850719057L;
        }

        displayName = buffer.readStringTail(1842371822);
    }

    /**
     * Decode a text string from bytes.
     */
    public static String decodeText(byte[] data, int unused) {
        try {
            // Decodes the whole array from index 0; a null array throws at data.length, and that
            // exception is wrapped like any other.
            return Utf8Codec.decodeUtf8(data, 0, data.length);
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "ha.ak(" + ')');
        }
    }

    /**
     * Returns the client's stored timestamp value.
     */
    static long getSeedValue(byte unused) {
        try {
            // Returns client.timeStamp multiplied by a constant and reads no other state.
            return client.timeStamp * 8599348864627561881L;
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "ha.ac(" + ')');
        }
    }
}
