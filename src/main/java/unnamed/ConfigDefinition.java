/*
 * Loads definitions by id from group 16 of a shared Archive, caches each in a 64-entry LinkedCache
 * and fills it by reading an opcode stream where opcode 5 sets modelId from an unsigned short and
 * opcode 0 ends decoding. setArchive must run before any fetch, since every fetch reads the static
 * archive and it also publishes the group's file count to ConfigLoader.definitionCount. The five
 * static fetchers share one path: cache hit, else read the file, decode into a new instance and
 * cache it. They differ only in the version byte passed to decode. Each of those bytes is above 1,
 * so decode's end-of-stream check passes.
 */
package unnamed;

public class ConfigDefinition extends CacheNode {

	public int modelId;

	static Archive archive;

	public static LinkedCache cache;

	static {
		cache = new LinkedCache(64);
	}

	static final int OPCODE_END;

	static final int OPCODE_MODEL;

	static {
		OPCODE_END = 0;
		OPCODE_MODEL = 5;
	}

	/**
	 * Handles one opcode already read by the caller. Only opcode 5 reads a payload; any other
	 * opcode consumes nothing after its own byte. The b argument must stay below 10: the callers
	 * here pass -11, 2 and 9.
	 */
	void decodeField(ByteBuffer buf, int opcode, byte b) {
		try {
			if (opcode == OPCODE_MODEL) {
				if (b >= 10) {
					throw new IllegalStateException();
				}
				modelId = ByteBuffer.readUnsignedShortInternal(buf, 1968632054) * 1733391823;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "oh.av(" + ')');
		}
	}

	/**
	 * A fresh instance starts with modelId 0, which is what a fetch caches when the archive
	 * returns no data for an id.
	 */
	ConfigDefinition() {
		modelId = 0;
	}

	/**
	 * A miss with null file data still caches the empty definition, so later calls for that id
	 * return it from the cache without asking the archive again.
	 */
	public static ConfigDefinition fetchDefinition(int id) {
		ConfigDefinition cached = (ConfigDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(16, id, 584982574);

		ConfigDefinition def = new ConfigDefinition();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) 19);
		}
		cache.put(def, id);
		return def;
	}

	/**
	 * Reads one opcode byte at a time until opcode 0 and calls finish only at that point. The
	 * version must be above 1 or reaching the end throws; any failure is rethrown wrapped by
	 * ExceptionHelper.
	 */
	void decode(ByteBuffer buf, byte version) {
		try {
			while (true) {
				int opcode = buf.readUnsignedByte((byte) -21);
				if (opcode == OPCODE_END) {
					if (version <= 1) {
						throw new IllegalStateException();
					}
					finish(1814542469);
					return;
				}
				decodeField(buf, opcode, (byte) -11);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "oh.az(" + ')');
		}
	}

	/**
	 * Returns at once; decoding does no further work after the end opcode.
	 */
	void finish(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "oh.ae(" + ')');
		}
	}

	void init() {
	}

	void dispose() {
	}

	/**
	 * When the two keys are equal by equals, the ref's model id, rescaled, replaces the source's;
	 * otherwise the source is left unchanged.
	 */
	public static void applyIfMatch(ModelSource source, ModelRef ref) {

		if (source == null) {
			source.invalidate();
		}

		if (ref.getKey(-1939318074).equals(source.definition.getKey((byte) -88))) {
			source.modelId = -1475714308 * ref.modelId;
		}
	}

	/**
	 * Refreshes ConfigLauncher first, then resets the active ClientHook if one exists. In that
	 * case check must equal -1819596118 or an IllegalStateException is thrown, wrapped by
	 * ExceptionHelper.
	 */
	static final void reset(int check) {
		try {
			ConfigLauncher.refresh((byte) 40);

			if (null != ClientHook.active) {
				if (check != -1819596118) {
					throw new IllegalStateException();
				}
				ClientHook.active.reset((byte) 65);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "oh.gy(" + ')');
		}
	}

	/**
	 * Replaces the static archive used by every fetch and stores the file count of group 16,
	 * scaled, in ConfigLoader.definitionCount.
	 */
	public static void setArchive(Archive newArchive) {
		archive = newArchive;
		ConfigLoader.definitionCount = Archive.getFileCount(archive, 16, -493013599) * 522905465;
	}

	/**
	 * Same loop as decode without the version check; it relies on the buffer holding a terminating
	 * 0 opcode.
	 */
	void decodeAllOpcodes(ByteBuffer buf) {
		while (true) {
			int opcode = buf.readUnsignedByte((byte) -44);
			if (opcode == OPCODE_END) {
				finish(1814542469);
				return;
			}
			decodeField(buf, opcode, (byte) 2);
		}
	}

	void decodeUntilEnd(ByteBuffer buf) {
		while (true) {
			int opcode = buf.readUnsignedByte((byte) 37);
			if (opcode == OPCODE_END) {
				finish(1814542469);
				return;
			}
			decodeField(buf, opcode, (byte) 9);
		}
	}

	/**
	 * Static form of decodeOpcode for a given instance: opcode 5 reads an unsigned short into
	 * def.modelId, and other opcodes read nothing.
	 */
	public static void decodeInto(ConfigDefinition def, ByteBuffer buf, int opcode) {
		if (def == null) {
			def.decodeAllOpcodes(buf);
			return;
		}
		if (opcode == OPCODE_MODEL) {
			def.modelId = ByteBuffer.readUnsignedShortInternal(buf, 1225485449) * 1733391823;
		}
	}

	/**
	 * Mixes the id of the world view the node carries, scaled, with a hash of its own index.
	 */
	public static int hashKey(HashNode ref) {
		return -889964364 * ref.value.id + HashUtil2.hash(ref.index, (byte) 0);
	}

	public static ConfigDefinition lookupDefinition(int id) {
		ConfigDefinition cached = (ConfigDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(16, id, 584982574);

		ConfigDefinition def = new ConfigDefinition();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) 66);
		}
		cache.put(def, id);
		return def;
	}

	public static ConfigDefinition getDefinitionFromArchive(int id) {
		ConfigDefinition cached = (ConfigDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(16, id, 584982574);

		ConfigDefinition def = new ConfigDefinition();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) 60);
		}
		cache.put(def, id);
		return def;
	}

	public static ConfigDefinition getDefinitionOrNew(int id) {
		ConfigDefinition cached = (ConfigDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(16, id, 584982574);

		ConfigDefinition def = new ConfigDefinition();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) 104);
		}

		cache.put(def, id);
		return def;
	}

	public static ConfigDefinition getDefinitionCached(int id) {
		ConfigDefinition cached = (ConfigDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(16, id, 584982574);

		ConfigDefinition def = new ConfigDefinition();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) 98);
		}

		cache.put(def, id);
		return def;
	}

	void decodeOpcode(ByteBuffer buf, int opcode) {
		if (opcode == OPCODE_MODEL) {
			modelId = ByteBuffer.readUnsignedShortInternal(buf, 1765693018) * 1733391823;
		}
	}

}
