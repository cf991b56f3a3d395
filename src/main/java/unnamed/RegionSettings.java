/*
 * Reads header values for a region from a ByteBuffer and then loads per-plane 64 by 64 grids from
 * the same kind of buffer. A header reader (readInto, readSettings, readSettingsChecked,
 * readFields or readCompact) must run first, because each loadRegion variant uses the stored depth
 * to size its arrays and the stored plane and level to build the offsets it passes to
 * RegionLoader.decodeChunk. The checked loaders also need the stored chunkX, chunkY, plane and
 * level, and compare them with a header in the buffer before decoding. Those same four fields form
 * the key used by equals, hashCode, the matchesKey methods and the packedHash methods.
 */
package unnamed;

public class RegionSettings extends RegionLoader {
	
	static final int MAX_OBJECTS = 20;
	 // Ints are stored multiplied by fixed keys; each read multiplies by the matching inverse.
	 int count;
	 /**
	  * Together with the inherited chunkX and chunkY, plane and level are the only fields that
	  * equals, hashCode and the matchesKey methods look at. The checked loaders also compare them
	  * with bytes read from the chunk header.
	  */
	 int plane;
	 int index;
	 int level;
	 /**
	  * Every int field starts at 0, and 0 times any multiplier is still 0, so a new instance reads
	  * back as 0 everywhere until a header reader fills it.
	  */
	 RegionSettings() {
	 }
	 /**
	  * Clamps depth, allocates fresh grids and decodes an 8 by 8 set of sub-chunks with no header
	  * check, so a buffer for the wrong region is decoded without complaint.
	  */
	 @Override
	 void loadRegion(ByteBuffer buffer) {
	  // Depth is decoded, capped at 4 and encoded again. For example, a stored depth of 6 becomes
	  // 4, and 2 stays 2. Each array below then has that many planes.
	  depth = Math.min(depth * -507523821, 4) * -743701221;
	  // tileData always gets exactly one 64 by 64 plane, whatever the depth. overlayIds, flags,
	  // settings and objects get one plane per level of depth.
	  tileData = new short[1][64][64];
	  overlayIds = new short[-507523821 * depth][64][64];
	  flags = new byte[depth * -507523821][64][64];
	  settings = new byte[depth * -507523821][64][64];
	  // Only the outer arrays are allocated here. Each objects[p][x][y] stays null until
	  // decodeChunk or other code fills it.
	  objects = new SceneObject2[depth * -507523821][64][64][];
	  // Makes 64 calls in total, i outer and j inner, all on the same buffer. The x offset mixes i
	  // with the stored plane and the y offset mixes j with the stored level, each through a fixed
	  // multiplier, so those fields must be set before loading.
	  for (int i = 0; i < 8; ++i) {
	   for (int j = 0; j < 8; ++j) {
	    RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	   }
	  }
	 }
	 /**
	  * Runs the same steps as loadRegion: clamp depth, allocate the grids and decode 64 sub-chunks
	  * with no header check.
	  */
	 @Override
	 void loadRegionSized(ByteBuffer buffer) {
	  depth = Math.min(depth * -507523821, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[-507523821 * depth][64][64];
	  flags = new byte[depth * -507523821][64][64];
	  settings = new byte[depth * -507523821][64][64];
	  objects = new SceneObject2[depth * -507523821][64][64][];
	  for (int i = 0; i < 8; ++i) {
	   for (int j = 0; j < 8; ++j) {
	    RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	   }
	  }
	 }
	 /**
	  * Runs the same steps as loadRegion, with no validation of the buffer contents.
	  */
	 @Override
	 void loadRegionPlain(ByteBuffer buffer) {
	  depth = Math.min(depth * -507523821, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[-507523821 * depth][64][64];
	  flags = new byte[depth * -507523821][64][64];
	  settings = new byte[depth * -507523821][64][64];
	  objects = new SceneObject2[depth * -507523821][64][64][];
	  for (int i = 0; i < 8; ++i) {
	   for (int j = 0; j < 8; ++j) {
	    RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	   }
	  }
	 }
	 /**
	  * Like loadRegion, but first reads a five-byte header: a format byte, then x, y, plane and
	  * level. Decoding starts only if all of them match this instance. The arrays are replaced
	  * before the check, so a throw leaves fresh, empty grids behind.
	  */
	 @Override
	 void loadRegionChecked(ByteBuffer buffer) {
	  depth = Math.min(-507523821 * depth, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[depth * -507523821][64][64];
	  flags = new byte[-507523821 * depth][64][64];
	  settings = new byte[-507523821 * depth][64][64];
	  objects = new SceneObject2[-507523821 * depth][64][64][];
	  // The first byte must equal the encoded ChunkFormat.DEFAULT id. Any other value throws
	  // IllegalStateException with an empty message before any coordinate byte is read.
	  if (buffer.readUnsignedByte((byte) -3) != ChunkFormat.DEFAULT.id * 149085321) {
	   throw new IllegalStateException("");
	  } else {
	   // These four bytes are read in a fixed order, so a buffer written in a different order
	   // fails the comparison below.
	   int readX = buffer.readUnsignedByte((byte) 7);
	   int readY = buffer.readUnsignedByte((byte) -37);
	   int readPlane = buffer.readUnsignedByte((byte) 100);
	   int readLevel = buffer.readUnsignedByte((byte) -12);
	   // Each byte is compared with the decoded field. Because the values come from unsigned
	   // bytes, a chunkX, chunkY, plane or level above 255 can never match, and loading then
	   // always throws.
	   if (readX == chunkX * -22879427 && readY == chunkY * 1331421739 && readPlane == plane * 1437702003 && readLevel == 411694563 * level) {
	    for (int i = 0; i < 8; ++i) {
	     for (int j = 0; j < 8; ++j) {
	      RegionLoader.decodeChunk(this, i + -1383285864 * plane, level * -1001410792 + j, buffer, -135752201);
	     }
	    }
	   } else {
	    throw new IllegalStateException("");
	   }
	  }
	 }
	 /**
	  * Same header check and decode as loadRegionChecked. Only the constant arguments to
	  * readUnsignedByte differ.
	  */
	 @Override
	 void loadRegionWide(ByteBuffer buffer) {
	  depth = Math.min(-507523821 * depth, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[depth * -507523821][64][64];
	  flags = new byte[-507523821 * depth][64][64];
	  settings = new byte[-507523821 * depth][64][64];
	  objects = new SceneObject2[-507523821 * depth][64][64][];
	  if (buffer.readUnsignedByte((byte) -20) != ChunkFormat.DEFAULT.id * 149085321) {
	   throw new IllegalStateException("");
	  } else {
	   int readX = buffer.readUnsignedByte((byte) 29);
	   int readY = buffer.readUnsignedByte((byte) -10);
	   int readPlane = buffer.readUnsignedByte((byte) 5);
	   int readLevel = buffer.readUnsignedByte((byte) 56);
	   if (readX == chunkX * -22879427 && readY == chunkY * 1331421739 && readPlane == plane * 1437702003 && readLevel == 411694563 * level) {
	    for (int i = 0; i < 8; ++i) {
	     for (int j = 0; j < 8; ++j) {
	      RegionLoader.decodeChunk(this, i + -1383285864 * plane, level * -1001410792 + j, buffer, -135752201);
	     }
	    }
	   } else {
	    throw new IllegalStateException("");
	   }
	  }
	 }
	 /**
	  * Same header check and decode as loadRegionChecked, with different constant arguments to the
	  * byte reads.
	  */
	 @Override
	 void loadRegionHashed(ByteBuffer buffer) {
	  depth = Math.min(-507523821 * depth, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[depth * -507523821][64][64];
	  flags = new byte[-507523821 * depth][64][64];
	  settings = new byte[-507523821 * depth][64][64];
	  objects = new SceneObject2[-507523821 * depth][64][64][];
	  if (buffer.readUnsignedByte((byte) -12) != ChunkFormat.DEFAULT.id * 149085321) {
	   throw new IllegalStateException("");
	  } else {
	   int readX = buffer.readUnsignedByte((byte) -100);
	   int readY = buffer.readUnsignedByte((byte) 22);
	   int readPlane = buffer.readUnsignedByte((byte) -56);
	   int readLevel = buffer.readUnsignedByte((byte) 6);
	   if (readX == chunkX * -22879427 && readY == chunkY * 1331421739 && readPlane == plane * 1437702003 && readLevel == 411694563 * level) {
	    for (int i = 0; i < 8; ++i) {
	     for (int j = 0; j < 8; ++j) {
	      RegionLoader.decodeChunk(this, i + -1383285864 * plane, level * -1001410792 + j, buffer, -135752201);
	     }
	    }
	   } else {
	    throw new IllegalStateException("");
	   }
	  }
	 }
	 /**
	  * Same unchecked path as loadRegion.
	  */
	 @Override
	 void loadRegionDefault(ByteBuffer buffer) {
	  depth = Math.min(depth * -507523821, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[-507523821 * depth][64][64];
	  flags = new byte[depth * -507523821][64][64];
	  settings = new byte[depth * -507523821][64][64];
	  objects = new SceneObject2[depth * -507523821][64][64][];
	  for (int i = 0; i < 8; ++i) {
	   for (int j = 0; j < 8; ++j) {
	    RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	   }
	  }
	 }
	 /**
	  * With guard below 3, behaves like loadRegionChecked. With guard 3 or more, a wrong format
	  * byte returns quietly, leaving the empty grids. Past that point, a guard of 3 or more throws
	  * at the first check reached; if the x byte does not match, the final throw is reached and
	  * the result is the same.
	  */
	 @Override
	  void loadValidated(ByteBuffer buffer, byte guard) {
	   try {
	    depth = Math.min(-507523821 * depth, 4) * -743701221;
	    tileData = new short[1][64][64];
	    overlayIds = new short[depth * -507523821][64][64];
	    flags = new byte[-507523821 * depth][64][64];
	    settings = new byte[-507523821 * depth][64][64];
	    objects = new SceneObject2[-507523821 * depth][64][64][];
	    if (buffer.readUnsignedByte((byte) 56) != ChunkFormat.DEFAULT.id * 149085321) {
	     if (guard >= 3) {
	      return;
	     }
	     throw new IllegalStateException("");
	    }
	    int readX = buffer.readUnsignedByte((byte) 8);
	    int readY = buffer.readUnsignedByte((byte) -24);
	    int readPlane = buffer.readUnsignedByte((byte) 41);
	    int readLevel = buffer.readUnsignedByte((byte) 41);
	    if (readX == chunkX * -22879427) {
	     if (guard >= 3) {
	      throw new IllegalStateException();
	     }
	     if (readY == chunkY * 1331421739) {
	      if (guard >= 3) {
	       throw new IllegalStateException();
	      }
	      if (readPlane == plane * 1437702003) {
	       if (guard >= 3) {
	        throw new IllegalStateException();
	       }
	       if (readLevel == 411694563 * level) {
	        for (int i = 0; i < 8; ++i) {
	         if (guard >= 3) {
	          throw new IllegalStateException();
	         }
	         for (int j = 0; j < 8; ++j) {
	          if (guard >= 3) {
	           throw new IllegalStateException();
	          }
	          RegionLoader.decodeChunk(this, i + -1383285864 * plane, level * -1001410792 + j, buffer, -135752201);
	         }
	        }
	        return;
	       }
	       if (guard >= 3) {
	        throw new IllegalStateException();
	       }
	      }
	     }
	    }
	    // Reached when any of the four coordinate bytes does not match.
	    throw new IllegalStateException("");
	   } catch (RuntimeException e) {
	    // Any RuntimeException, including the IllegalStateExceptions above, is rethrown through
	    // ExceptionHelper.wrapError with a fixed tag string.
	    throw ExceptionHelper.wrapError(e, "gy.av(" + ')');
	   }
	  }
	 /**
	  * Fills every header field of target from the buffer: 23 bytes in all when every read works.
	  * The tag byte must match the encoded GameConfigs.DEFAULT id, or IllegalStateException is
	  * thrown before any field changes.
	  */
	 public static void readInto(RegionSettings target, ByteBuffer buffer) {
	  if (target == null) {
	   target.readCompact(buffer);
	  }
	  int tag = buffer.readUnsignedByte((byte) -58);
	  if (455105703 * GameConfigs.DEFAULT.id != tag) {
	   throw new IllegalStateException("");
	  }
	  // Byte layout after the tag: revision, depth (bytes), offsetX, offsetY (unsigned shorts),
	  // count, index (bytes), chunkX, chunkY (shorts), plane, level (bytes). Each value is
	  // multiplied by its field's key as it is stored.
	  target.revision = buffer.readUnsignedByte((byte) -52) * 1434151257;
	  target.depth = buffer.readUnsignedByte((byte) 6) * -743701221;
	  target.offsetX = ByteBuffer.readUnsignedShortInternal(buffer, 1601548325) * 332931321;
	  target.offsetY = ByteBuffer.readUnsignedShortInternal(buffer, 1783702992) * 655381533;
	  target.count = buffer.readUnsignedByte((byte) 52) * 1238908643;
	  target.index = buffer.readUnsignedByte((byte) -33) * -14544471;
	  target.chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 1401997359) * 397839381;
	  target.chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 1423953815) * 801361027;
	  target.plane = buffer.readUnsignedByte((byte) -54) * 300049851;
	  target.level = buffer.readUnsignedByte((byte) -79) * 1190459339;
	  // timeA and timeB each take a full four-byte int and are encoded with their own multipliers.
	  target.timeA = buffer.readInt() * 2109938455;
	  target.timeB = buffer.readInt() * 420613169;
	 }
	 /**
	  * Instance form of readInto, with the same tag check and the same 23-byte field order.
	  * Failures are wrapped by ExceptionHelper.
	  */
	 void readSettings(ByteBuffer buffer, int guard) {
	  try {
	   int tag = buffer.readUnsignedByte((byte) 84);
	   if (455105703 * GameConfigs.DEFAULT.id != tag) {
	    if (guard <= 1235721391) {
	     throw new IllegalStateException();
	    }
	    throw new IllegalStateException("");
	   }
	   // Once the tag check passes, fields are written one at a time. If a read fails partway, the
	   // fields already set keep their new values.
	   revision = buffer.readUnsignedByte((byte) 71) * 1434151257;
	   depth = buffer.readUnsignedByte((byte) 14) * -743701221;
	   offsetX = ByteBuffer.readUnsignedShortInternal(buffer, 2060964339) * 332931321;
	   offsetY = ByteBuffer.readUnsignedShortInternal(buffer, 2116151832) * 655381533;
	   count = buffer.readUnsignedByte((byte) -33) * 1238908643;
	   index = buffer.readUnsignedByte((byte) -49) * -14544471;
	   chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 346533150) * 397839381;
	   chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 1821697306) * 801361027;
	   plane = buffer.readUnsignedByte((byte) -61) * 300049851;
	   level = buffer.readUnsignedByte((byte) -87) * 1190459339;
	   timeA = buffer.readInt() * 2109938455;
	   timeB = buffer.readInt() * 420613169;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ag(" + ')');
	  }
	 }
	 /**
	  * Reads the same fields as readSettings but stops after level, so 15 bytes are consumed and
	  * timeA and timeB keep their old values. With a wrong tag, a guard at or below -252176539
	  * returns without changing anything; otherwise it throws.
	  */
	 void readSettingsChecked(ByteBuffer buffer, int guard) {
	  try {
	   if (buffer.readUnsignedByte((byte) 9) != GameConfigs.DEFAULT.id * 455105703) {
	    if (guard <= -252176539) {
	     return;
	    }
	    throw new IllegalStateException("");
	   }
	   revision = buffer.readUnsignedByte((byte) -17) * 1434151257;
	   depth = buffer.readUnsignedByte((byte) 64) * -743701221;
	   offsetX = ByteBuffer.readUnsignedShortInternal(buffer, 519222553) * 332931321;
	   offsetY = ByteBuffer.readUnsignedShortInternal(buffer, 691310188) * 655381533;
	   count = buffer.readUnsignedByte((byte) -47) * 1238908643;
	   index = buffer.readUnsignedByte((byte) 115) * -14544471;
	   chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 1894838390) * 397839381;
	   chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 1586636974) * 801361027;
	   plane = buffer.readUnsignedByte((byte) -81) * 300049851;
	   level = buffer.readUnsignedByte((byte) 16) * 1190459339;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ak(" + ')');
	  }
	 }
	/**
	 * Orders two ActionState values. The same reference gives 0, and null sorts before any
	 * non-null value. Two values of the same array type (int, long or string) are compared element
	 * by element up to the shorter size, and the first difference decides. If all shared elements
	 * are equal, the shorter one sorts first. For example, [1,2] against [1,2,0] gives -1.
	 */
	public static int compareKeys(ActionState first, ActionState second, int guard) {
	  try {
	   if (first == second) {
	    if (guard >= 1579278517) {
	     throw new IllegalStateException();
	    }
	    return 0;
	   }
	   if (first == null) {
	    if (guard >= 1579278517) {
	     throw new IllegalStateException();
	    }
	    return -1;
	   }
	   if (second == null) {
	    if (guard >= 1579278517) {
	     throw new IllegalStateException();
	    }
	    return 1;
	   }
	   // Sizes are read once and reused, both for the loop bound and for the tie-break after the
	   // labelled block.
	   int firstSize = first.size(-540130928);
	   int secondSize = second.size(1714022396);
	   int shared = Math.min(firstSize, secondSize);
	   compare: {
	    // A type pair is accepted only when both sides share the type. Mixed types, or any other
	    // type, fall through to the plain RuntimeException below.
	    if (ActionTarget.INT_ARRAY == first.type) {
	     if (guard >= 1579278517) {
	      throw new IllegalStateException();
	     }
	     if (ActionTarget.INT_ARRAY == second.type) {
	      if (guard >= 1579278517) {
	       throw new IllegalStateException();
	      }
	      int[] firstValues = first.intValues(-1684384576);
	      int[] secondValues = second.intValues(-545460962);
	      for (int k = 0; k < shared; ++k) {
	       if (guard >= 1579278517) {
	        throw new IllegalStateException();
	       }
	       if (firstValues[k] < secondValues[k]) {
	        if (guard >= 1579278517) {
	         throw new IllegalStateException();
	        }
	        return -1;
	       }
	       if (firstValues[k] > secondValues[k]) {
	        return 1;
	       }
	      }
	      break compare;
	     }
	    }
	    if (first.type == ActionTarget.LONG_ARRAY) {
	     if (guard >= 1579278517) {
	      throw new IllegalStateException();
	     }
	     if (second.type == ActionTarget.LONG_ARRAY) {
	      if (guard >= 1579278517) {
	       throw new IllegalStateException();
	      }
	      long[] firstValues = first.longValues(948608140);
	      long[] secondValues = second.longValues(863395644);
	      for (int k = 0; k < shared; ++k) {
	       if (guard >= 1579278517) {
	        throw new IllegalStateException();
	       }
	       if (firstValues[k] < secondValues[k]) {
	        if (guard >= 1579278517) {
	         throw new IllegalStateException();
	        }
	        return -1;
	       }
	       if (firstValues[k] > secondValues[k]) {
	        if (guard >= 1579278517) {
	         throw new IllegalStateException();
	        }
	        return 1;
	       }
	      }
	      break compare;
	     }
	    }
	    if (ActionTarget.STRING_ARRAY == first.type) {
	     if (guard >= 1579278517) {
	      throw new IllegalStateException();
	     }
	     if (second.type == ActionTarget.STRING_ARRAY) {
	      if (guard >= 1579278517) {
	       throw new IllegalStateException();
	      }
	      Object[] firstValues = first.objectValues((short) 12698);
	      Object[] secondValues = second.objectValues((short) 1919);
	      for (int k = 0; k < shared; ++k) {
	       if (guard >= 1579278517) {
	        throw new IllegalStateException();
	       }
	       // Each element is cast to String and compared with compareTo, so a non-String element
	       // or a null element in first throws. That exception is wrapped by ExceptionHelper.
	       int order = ((String) firstValues[k]).compareTo((String) secondValues[k]);
	       if (order < 0) {
	        if (guard >= 1579278517) {
	         throw new IllegalStateException();
	        }
	        return -1;
	       }
	       if (order > 0) {
	        if (guard >= 1579278517) {
	         throw new IllegalStateException();
	        }
	        return 1;
	       }
	      }
	      break compare;
	     }
	    }
	    // Reached only when no branch above applied, that is, when the types differ or are not one
	    // of the three array types.
	    throw new RuntimeException();
	   }
	   int result;
	   // Reached only when every shared element matched. For example, sizes 3 and 3 give 0, and
	   // sizes 4 and 2 give 1.
	   if (firstSize < secondSize) {
	    result = -1;
	   } else if (firstSize == secondSize) {
	    if (guard >= 1579278517) {
	     throw new IllegalStateException();
	    }
	    result = 0;
	   } else {
	    result = 1;
	   }
	   return result;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ak(" + ')');
	  }
	 }
	/**
	 * Builds a new array on each call, holding 139 Opcode constants, with OP_k at index k for k
	 * from 0 to 138. Callers can change the returned array without affecting later calls.
	 */
	public static Opcode[] allTypes(short guard) {
	  try {
	   Opcode[] types = new Opcode[]{Opcode.OP_0, Opcode.OP_1, Opcode.OP_2, Opcode.OP_3, Opcode.OP_4, Opcode.OP_5, Opcode.OP_6, Opcode.OP_7, Opcode.OP_8, Opcode.OP_9, Opcode.OP_10, Opcode.OP_11, Opcode.OP_12, Opcode.OP_13, Opcode.OP_14, Opcode.OP_15, Opcode.OP_16, Opcode.OP_17, Opcode.OP_18, Opcode.OP_19, Opcode.OP_20, Opcode.OP_21, Opcode.OP_22, Opcode.OP_23, Opcode.OP_24, Opcode.OP_25, Opcode.OP_26, Opcode.OP_27, Opcode.OP_28, Opcode.OP_29, Opcode.OP_30, Opcode.OP_31, Opcode.OP_32, Opcode.OP_33, Opcode.OP_34, Opcode.OP_35, Opcode.OP_36, Opcode.OP_37, Opcode.OP_38, Opcode.OP_39, Opcode.OP_40, Opcode.OP_41, Opcode.OP_42, Opcode.OP_43, Opcode.OP_44, Opcode.OP_45, Opcode.OP_46, Opcode.OP_47, Opcode.OP_48, Opcode.OP_49, Opcode.OP_50, Opcode.OP_51, Opcode.OP_52, Opcode.OP_53, Opcode.OP_54, Opcode.OP_55, Opcode.OP_56, Opcode.OP_57, Opcode.OP_58, Opcode.OP_59, Opcode.OP_60, Opcode.OP_61, Opcode.OP_62, Opcode.OP_63, Opcode.OP_64, Opcode.OP_65, Opcode.OP_66, Opcode.OP_67, Opcode.OP_68, Opcode.OP_69, Opcode.OP_70, Opcode.OP_71, Opcode.OP_72, Opcode.OP_73, Opcode.OP_74, Opcode.OP_75, Opcode.OP_76, Opcode.OP_77, Opcode.OP_78, Opcode.OP_79, Opcode.OP_80, Opcode.OP_81, Opcode.OP_82, Opcode.OP_83, Opcode.OP_84, Opcode.OP_85, Opcode.OP_86, Opcode.OP_87, Opcode.OP_88, Opcode.OP_89, Opcode.OP_90, Opcode.OP_91, Opcode.OP_92, Opcode.OP_93, Opcode.OP_94, Opcode.OP_95, Opcode.OP_96, Opcode.OP_97, Opcode.OP_98, Opcode.OP_99, Opcode.OP_100, Opcode.OP_101, Opcode.OP_102, Opcode.OP_103, Opcode.OP_104, Opcode.OP_105, Opcode.OP_106, Opcode.OP_107, Opcode.OP_108, Opcode.OP_109, Opcode.OP_110, Opcode.OP_111, Opcode.OP_112, Opcode.OP_113, Opcode.OP_114, Opcode.OP_115, Opcode.OP_116, Opcode.OP_117, Opcode.OP_118, Opcode.OP_119, Opcode.OP_120, Opcode.OP_121, Opcode.OP_122, Opcode.OP_123, Opcode.OP_124, Opcode.OP_125, Opcode.OP_126, Opcode.OP_127, Opcode.OP_128, Opcode.OP_129, Opcode.OP_130, Opcode.OP_131, Opcode.OP_132, Opcode.OP_133, Opcode.OP_134, Opcode.OP_135, Opcode.OP_136, Opcode.OP_137, Opcode.OP_138};
	   return types;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ak(" + ')');
	  }
	 }
	/**
	 * Same 15-byte layout and DEFAULT tag check as readSettingsChecked, but it always throws on a
	 * wrong tag and does not wrap exceptions. timeA and timeB are left unchanged.
	 */
	void readFields(ByteBuffer buffer) {
	  if (buffer.readUnsignedByte((byte) 86) != GameConfigs.DEFAULT.id * 455105703) {
	   throw new IllegalStateException("");
	  }
	  revision = buffer.readUnsignedByte((byte) 15) * 1434151257;
	  depth = buffer.readUnsignedByte((byte) -85) * -743701221;
	  offsetX = ByteBuffer.readUnsignedShortInternal(buffer, 381467173) * 332931321;
	  offsetY = ByteBuffer.readUnsignedShortInternal(buffer, 654927590) * 655381533;
	  count = buffer.readUnsignedByte((byte) 73) * 1238908643;
	  index = buffer.readUnsignedByte((byte) -76) * -14544471;
	  chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 1271601493) * 397839381;
	  chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 572047831) * 801361027;
	  plane = buffer.readUnsignedByte((byte) -39) * 300049851;
	  level = buffer.readUnsignedByte((byte) -1) * 1190459339;
	 }
	/**
	 * Returns the decoded index of region. Failures are wrapped by ExceptionHelper.
	 */
	public static int getIndexStatic(RegionSettings region, byte guard) {
	  if (region == null) {
	   return region.getIndexByte(guard);
	  }
	  try {
	   return -254598503 * region.index;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ah(" + ')');
	  }
	 }
	/**
	 * Returns the decoded plane of region, using the same multiplier as the header checks and the
	 * key methods.
	 */
	public static int getPlaneStatic(RegionSettings region, byte guard) {
	  if (region == null) {
	   region.getLevelStaticByte(guard);
	  }
	  try {
	   return 1437702003 * region.plane;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.aw(" + ')');
	  }
	 }
	/**
	 * Returns the decoded level of region. Failures are wrapped by ExceptionHelper.
	 */
	public static int getLevelStatic(RegionSettings region, byte guard) {
	  if (region == null) {
	   region.getLevelByte(guard);
	  }
	  try {
	   return region.level * 411694563;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ay(" + ')');
	  }
	 }
	/**
	 * Unwrapped form of getPlaneStatic. A null region throws NullPointerException directly.
	 */
	public static int scaledPlane(RegionSettings region) {
	  return 1437702003 * region.plane;
	 }
	/**
	 * Reads the header in the same field order as readInto, but it expects the
	 * GameConfigs.ALTERNATE tag and uses different ByteBuffer readers for the tag, revision,
	 * count, index, plane, level, timeA and timeB. Its layout therefore cannot be swapped with the
	 * DEFAULT layout.
	 */
	void readCompact(ByteBuffer buffer) {
	  int tag = buffer.readUnsignedByteOffset(-58);
	  // A DEFAULT-tagged buffer fails here, just as an ALTERNATE-tagged buffer fails the check in
	  // readInto.
	  if(455105703 * GameConfigs.ALTERNATE.id != tag) {
	   throw new IllegalStateException("");
	  } else {
		  revision = buffer.readUnsignedByteOffset(-52) * 1434151257;
		  depth = buffer.readUnsignedByte((byte) 6) * -743701221;
		  offsetX = ByteBuffer.readUnsignedShortInternal(buffer, 1601548325) * 332931321;
		  offsetY = ByteBuffer.readUnsignedShortInternal(buffer, 1783702992) * 655381533;
		  count = ByteBuffer.readNegatedUnsigned(buffer, 52) * 1238908643;
		  index = buffer.readByteNegatedOffsetChecked(-33) * -14544471;
		  chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 1401997359) * 397839381;
		  chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 1423953815) * 801361027;
		  plane = buffer.readByteNegatedOffsetChecked(-54) * 300049851;
		  level = ByteBuffer.readNegatedUnsigned(buffer, -79) * 1190459339;
		  timeA = buffer.readUnsignedShortOffsetChecked((byte) -73) * 2109938455;
		  timeB = buffer.readIntSwapped((byte) -79) * 420613169;
	  }
	 }
	/**
	 * Compares the same four key fields as equals. Multiplying by a fixed odd int is one-to-one in
	 * 32-bit arithmetic, so comparing the encoded products on both sides gives the same answer as
	 * comparing the decoded values. Revision, depth, offsets, count, index and times are ignored.
	 */
	public boolean matchesKey(Object other) {
	  if(!(other instanceof RegionSettings)) {
	   return false;
	  } else {
	   RegionSettings region = (RegionSettings)other;
	   if(region.chunkX * -22879427 == chunkX * -22879427 && 1331421739 * region.chunkY == 1331421739 * chunkY) {
	    return 1437702003 * region.plane == plane * 1437702003 && 411694563 * region.level == level * 411694563;
	   } else {
	    return false;
	   }
	  }
	 }
	 /**
	  * Gives the same result as matchesKey for every input.
	  */
	 public boolean matchesKeyAlt(Object other) {
	  if (!(other instanceof RegionSettings)) {
	   return false;
	  } else {
	   RegionSettings region = (RegionSettings)other;
	   if (region.chunkX * -22879427 == chunkX * -22879427 && 1331421739 * region.chunkY == 1331421739 * chunkY) {
	    return 1437702003 * region.plane == plane * 1437702003 && 411694563 * region.level == level * 411694563;
	   } else {
	    return false;
	   }
	  }
	 }
	 /**
	  * Gives the same result as matchesKey. No masking is applied to any field.
	  */
	 public boolean matchesKeyMasked(Object other) {
	  if (!(other instanceof RegionSettings)) {
	   return false;
	  } else {
	   RegionSettings region = (RegionSettings)other;
	   if (region.chunkX * -22879427 == chunkX * -22879427 && 1331421739 * region.chunkY == 1331421739 * chunkY) {
	    return 1437702003 * region.plane == plane * 1437702003 && 411694563 * region.level == level * 411694563;
	   } else {
	    return false;
	   }
	  }
	 }
	 /**
	  * Packs the decoded chunkX into bits 0 to 7, chunkY from bit 8, plane from bit 16 and level
	  * from bit 24. For example, chunkX 3, chunkY 5, plane 1 and level 2 give 3 | 1280 | 65536 |
	  * 33554432 = 33621251. The fields are not masked, so a chunkX above 255 overlaps the chunkY
	  * bits.
	  */
	 public int packedHash() {
	  return (-22879427) * this.chunkX | 1331421739 * this.chunkY << 8 | 1437702003 * this.plane << 16 | 411694563 * this.level << 24;
	 }
	 /**
	  * Gives the same result as packedHash.
	  */
	 public int packedHashShifted() {
		  return (-22879427) * this.chunkX | 1331421739 * this.chunkY << 8 | 1437702003 * this.plane << 16 | 411694563 * this.level << 24;
		 }
	 /**
	  * Gives the same result as packedHash.
	  */
	 public int packedHashMixed() {
		  return (-22879427) * this.chunkX | 1331421739 * this.chunkY << 8 | 1437702003 * this.plane << 16 | 411694563 * this.level << 24;
		 }
	 /**
	  * Equality uses only chunkX, chunkY, plane and level, checked in that order, with an early
	  * false at the first mismatch. A null argument fails the instanceof test and returns false.
	  */
	 @Override
	 public boolean equals(Object other) {
	  try {
	   if (!(other instanceof RegionSettings)) {
	    return false;
	   }
	   RegionSettings region = (RegionSettings) other;
	   if (region.chunkX * -22879427 != this.chunkX * -22879427 || 1331421739 * region.chunkY != 1331421739 * this.chunkY) {
	    return false;
	   }
	   if (1437702003 * region.plane != this.plane * 1437702003) {
	    return false;
	   }
	   if (411694563 * region.level != this.level * 411694563) {
	    return false;
	   }
	   return true;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.equals(" + ')');
	  }
	 }
	/**
	 * Same packing as packedHash, with the operands of the OR in a different order. It uses the
	 * same four fields as equals, so equal objects always get equal hash codes.
	 */
	@Override
	public int hashCode() {
	  try {
	   return 1331421739 * this.chunkY << 8 | (-22879427) * this.chunkX | 1437702003 * this.plane << 16 | 411694563 * this.level << 24;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.hashCode(" + ')');
	  }
	 }
	 /**
	  * Returns the decoded count. The guard argument is not read, and failures are wrapped by
	  * ExceptionHelper.
	  */
	 int getCount(int guard) {
	  try {
	   return -100075829 * this.count;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ae(" + ')');
	  }
	 }
	 /**
	  * getCountAlt, getCountRaw and countValue all return the same decoded count as getCount.
	  */
	 int getCountAlt() {
	  return -100075829 * this.count;
	 }
	 int getCountRaw() {
	  return -100075829 * this.count;
	 }
	 int countValue() {
	  return -100075829 * this.count;
	 }
	 /**
	  * Returns the decoded index, as getIndexStatic does, and ignores guard.
	  */
	 int getIndexByte(byte guard) {
	  try {
	   return -254598503 * this.index;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ah(" + ')');
	  }
	 }
	 /**
	  * getIndex and getIndexScaled return the same decoded index as getIndexByte.
	  */
	 int getIndex() {
	  return -254598503 * this.index;
	 }
	 int getIndexScaled() {
	  return -254598503 * this.index;
	 }
	 /**
	  * getLevel, getLevelByte, getLevelRaw and getLevelStaticByte all return the same decoded
	  * level.
	  */
	 int getLevel() {
	  return level * 411694563;
	 }
	 int getLevelByte(byte guard) {
	  try {
	   return this.level * 411694563;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ay(" + ')');
	  }
	 }
	 int getLevelRaw() {
	  return this.level * 411694563;
	 }
	 int getLevelStaticByte(byte guard) {
	  try {
	   return 411694563 * this.level;
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.ah(" + ')');
	  }
	 }
	
	 /**
	  * Same steps as loadRegion, except that any guard other than -559781011 returns on the first
	  * inner pass. The arrays are then freshly allocated but no sub-chunk is decoded.
	  */
	 @Override
	 void loadRegionLoop(ByteBuffer buffer, int guard) {
	  try {
	   depth = Math.min(depth * -507523821, 4) * -743701221;
	   tileData = new short[1][64][64];
	   overlayIds = new short[-507523821 * depth][64][64];
	   flags = new byte[depth * -507523821][64][64];
	   settings = new byte[depth * -507523821][64][64];
	   objects = new SceneObject2[depth * -507523821][64][64][];
	   for (int i = 0; i < 8; ++i) {
	    for (int j = 0; j < 8; ++j) {
	     // The guard is checked before each decodeChunk call. It never changes inside the loop, so
	     // either all 64 calls run or none do.
	     if (guard != -559781011) {
	      return;
	     }
	     RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	    }
	   }
	  } catch (RuntimeException e) {
	   throw ExceptionHelper.wrapError(e, "gy.az(" + ')');
	  }
	 }
	/**
	 * Same unchecked clamp, allocate and decode sequence as loadRegion.
	 */
	@Override
	 void loadRegionBasic(ByteBuffer buffer) {
	  depth = Math.min(depth * -507523821, 4) * -743701221;
	  tileData = new short[1][64][64];
	  overlayIds = new short[-507523821 * depth][64][64];
	  flags = new byte[depth * -507523821][64][64];
	  settings = new byte[depth * -507523821][64][64];
	  objects = new SceneObject2[depth * -507523821][64][64][];
	  for (int i = 0; i < 8; ++i) {
	   for (int j = 0; j < 8; ++j) {
	    RegionLoader.decodeChunk(this, i + plane * -1383285864, j + -1001410792 * level, buffer, -135752201);
	   }
	  }
	 }
	
	
	

	 /**
	  * True for any nonzero loop count, -1 (loops forever) included. A null chunk throws
	  * NullPointerException.
	  */
	 public static boolean hasFlag(Channel chunk) {

		  return chunk.loops != 0;
		 }
}
