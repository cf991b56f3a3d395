/*
 * Static helpers for indexing rows of 256 columns, returning byte buffers to size-keyed pools
 * under one lock, picking a world view from the current target, loading and caching definitions
 * from an archive, and positioning a component before it is rendered and updated. Methods that
 * catch RuntimeException rethrow it through ExceptionHelper.wrapError with a fixed tag string.
 */
package unnamed;

public class MathUtil {

	static int counter;
	static final int NEGATIVE_BASE = -3;
	public static final int WIDTH = 16;
	static final int SHIFT = 8;
	static final int NEGATIVE_OFFSET = -2;
	static final int STEP = 4;
	static final int MASK = 15;

	/**
	 * Rows count down from -3. Row 0 becomes -3, so (0, 5) gives 5 - 768 = -763, and (1, 5) gives
	 * 5 - 1024 = -1019.
	 */
	public static int negativeIndex(int row, int column) {
		return column + ((-3 - row) << 8);
	}

	/**
	 * Row-major index with 256 columns per row, so a column outside 0..255 spills into a
	 * neighbouring row. For example, (2, 10) gives 512 + 10 = 522.
	 */
	public static int linearIndex(int row, int column) {
		return column + (row << 8);
	}

	public static int linearIndexAlt(int row, int column) {
		return column + (row << 8);
	}

	public static int linearIndexB(int row, int column) {
		return column + (row << 8);
	}

	public static int linearIndexC(int row, int column) {
		return column + (row << 8);
	}

	public static int negativeIndexAlt(int row, int column) {
		return column + ((-3 - row) << 8);
	}

	public static int offsetBy512(int value) {
		return value - 512;
	}

	// Puts the buffer back into the pool for its size if that pool has room.
	public static void queueBuffer(byte[] buffer, short check) {
		// check must stay below 1000; at 1000 or more, most paths throw IllegalStateException and
		// a few return without storing the buffer.
		try {
			// Pool counts and arrays change only while this lock is held, so two concurrent calls
			// here cannot write the same slot.
			synchronized(BufferPools.lock) {
				// Lengths 100, 5000, 10000 and 30000 have dedicated pools. When one is full,
				// control falls through to the later size tests and finally to the generic table.
				if (100 == buffer.length && 241275359 * BufferPools.pool100Count < BufferPools.pool100Capacity * -707165575) {
					if (check >= 1000) {
						throw new IllegalStateException();
					} else {
						// The count field is updated before the store, and the buffer goes at the
						// updated count minus one, which is the new top of that pool.
						BufferPools.pool100[(BufferPools.pool100Count -= 682137057) * 241275359 - 1] = buffer;
					}
				} else {
					if (5000 == buffer.length) {
						if (check >= 1000) {
							throw new IllegalStateException();
						}

						if (1245723805 * BufferPools.pool5000Count < BufferPools.pool5000Capacity * -918444075) {
							if (check >= 1000) {
								return;
							}

							BufferPools.pool5000[(BufferPools.pool5000Count -= 1402984011) * 1245723805 - 1] = buffer;
							return;
						}
					}

					if (buffer.length == 10000 && BufferPools.pool10000Count * -1700668697 < BufferPools.pool10000Capacity * 387299921) {
						if (check >= 1000) {
							throw new IllegalStateException();
						} else {
							BufferPools.pool10000[(BufferPools.pool10000Count += 203987159) * -1700668697 - 1] = buffer;
						}
					} else {
						if (buffer.length == 30000) {
							if (check >= 1000) {
								throw new IllegalStateException();
							}

							if (BufferPools.pool30000Count * -741356505 < 497623359 * BufferPools.pool30000Capacity) {
								if (check >= 1000) {
									throw new IllegalStateException();
								}

								BufferPools.pool30000[(BufferPools.pool30000Count -= 145169513) * -741356505 - 1] = buffer;
								return;
							}
						}

						// Any other length, or a full dedicated pool, is matched against
						// ObjectTypes.poolSizes, whose index also selects the pool array and its
						// count. With no match, a full pool or a null table, the buffer is not
						// kept.
						if (null != BufferPoolArrays.pools) {
							if (check >= 1000) {
								throw new IllegalStateException();
							}

							for (int index = 0; index < ObjectTypes.poolSizes.length; ++index) {
								if (check >= 1000) {
									throw new IllegalStateException();
								}

								if (buffer.length == ObjectTypes.poolSizes[index]) {
									if (check >= 1000) {
										throw new IllegalStateException();
									}

									if (BufferPools.poolCounts[index] < BufferPoolArrays.pools[index].length) {
										if (check >= 1000) {
											return;
										}

										// Post-increment stores at the current count and then
										// grows it: count 3 in a pool of length 5 stores at index
										// 3 and leaves 4.
										BufferPoolArrays.pools[index][BufferPools.poolCounts[index]++] = buffer;
										return;
									}
								}
							}

						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.az(" + ')');
		}
	}

	/**
	 * The code from TileRef.type picks the view. Codes 0 and 1 look up the packed target id from
	 * the main view, 3 finds the view at the target's unpacked x and y, and 2 and any other code
	 * return the active view.
	 */
	public static PlayerGroup resolveTarget(byte check) {
		try {
			PlayerGroup target = TaskExecutor.activeWorldView;
			switch(TileRef.type.code * 1895191005) {
			case 0:
				target = WorldViewManager.getViewByIdAlt(client.targetPacked * -1206590615, WorldViewManager.main);
				break;
			case 1:
				target = WorldViewManager.getViewById(-1206590615 * client.targetPacked, WorldViewManager.main);
				break;
			case 2:
				target = TaskExecutor.activeWorldView;
				break;
			case 3:
				TilePosition.unpackPlane(client.targetPacked * -1206590615, 680113809);
				int x = TilePosition.xFrom(-1206590615 * client.targetPacked, -71089155);
				int y = TilePosition.unpackY(-1206590615 * client.targetPacked, -1001782397);
				target = WorldViewManager.main.findViewAt(x, y, -1945699131);
			}

			return target;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.hk(" + ')');
		}
	}

	/**
	 * Always throws Error, so no instance can be built through this constructor.
	 */
	MathUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * A cache miss decodes file id of archive group 4 into a new definition, then finishes it and
	 * caches it under id. A missing file still yields a finished default that is cached.
	 */
	public static ObjectDefinition loadOverlay(int id, byte check) {
		try {
			ObjectDefinition definition = (ObjectDefinition)ObjectDefinition.cache.get(id);
			if (definition != null) {
				if (check != 0) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				byte[] data = ObjectDefinition.archive.getFile(4, id, 584982574);
				definition = new ObjectDefinition();
				if (data != null) {
					ObjectDefinition.decodeFrom(definition, new ByteBuffer(data), -1542877189);
				}

				ObjectDefinition.finish(definition, (byte)-13);
				ObjectDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.ag(" + ')');
		}
	}

	/**
	 * The anchor is the stored holder found by locationId and parentId, and its width and height
	 * fields give the point. Otherwise defaultX and defaultY are used, and check must then be
	 * below -616671675 or the code throws IllegalStateException. Rendering runs before the update.
	 */
	public static void updateLocation(ComponentHolder holder, int defaultX, int defaultY, LocationStore store, EntityManager entities, int check) {
		try {
			ComponentHolder found;
			if (-1 == holder.locationId * 694320263) {
				if (check >= -616671675) {
					throw new IllegalStateException();
				}

				found = null;
			} else {
				found = store.find(694320263 * holder.locationId, -1661012943 * holder.parentId, -639060534);
			}

			ComponentHolder anchor = found;
			int tileX;
			int tileY;
			if (null == anchor) {
				if (check >= -616671675) {
					throw new IllegalStateException();
				}

				tileX = defaultX;
				tileY = defaultY;
			} else {
				tileX = -1223437005 * anchor.width;
				tileY = anchor.height * 124430729;
			}

			SceneRenderer.render(holder, tileX, tileY, false, store, entities, (short)-11330);
			SceneUpdater.update(holder, tileX, tileY, (byte)1);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.ah(" + ')');
		}
	}
}
