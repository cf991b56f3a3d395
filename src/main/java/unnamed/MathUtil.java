package unnamed;

public class MathUtil {

	static int counter;
	static final int NEGATIVE_BASE = -3;
	public static final int WIDTH = 16;
	static final int SHIFT = 8;
	static final int NEGATIVE_OFFSET = -2;
	static final int STEP = 4;
	static final int MASK = 15;

	public static int negativeIndex(int row, int column) {
		// Rows count down from -3. Row 0 starts at -768, and row 1 column 5 gives -1024 + 5 =
		// -1019.
		return column + ((-3 - row) << 8);
	}

	public static int linearIndex(int row, int column) {
		// The row stride is 256, so the column must stay within 0-255 to keep rows apart. Example:
		// row 2, column 10 gives 522.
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
		try {
			// Pool counts and slots change only under BufferPools.lock, so concurrent returns
			// cannot claim the same slot.
			synchronized(BufferPools.lock) {
				if (100 == buffer.length && 241275359 * BufferPools.pool100Count < BufferPools.pool100Capacity * -707165575) {
					// check must stay below 1000 throughout; otherwise the method throws or
					// returns without pooling.
					if (check >= 1000) {
						throw new IllegalStateException();
					} else {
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

						// Sizes outside the four fixed pools go to the generic pools, if those
						// exist. A buffer whose size has no pool, or whose pool is full, is not
						// kept.
						if (null != BufferPoolArrays.pools) {
							if (check >= 1000) {
								throw new IllegalStateException();
							}

							// poolSizes[index] is the buffer length that pools[index] holds, and
							// poolCounts[index] is its fill level.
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
}
