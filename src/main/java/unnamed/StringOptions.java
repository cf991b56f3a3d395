/*
 * Holds an optional array of option strings plus a flags word and several counters, with every int
 * stored through a multiplier on write and read. Index-based getters return null or false for a
 * null array, an index out of range, or a missing entry rather than throwing. Flag tests cover
 * bits 0 to 4 of the flags word, and any other index reports true. Static variants take the
 * instance as a parameter and repeat the instance logic.
 */
package unnamed;

public final class StringOptions extends LinkedNode {

	String[] options;
	int width;
	int originX;
	int originY;
	int depth;
	int level;
	int offset;
	int stride;
	int tag;
	int spacing;
	int tally = 0;
	int limit;
	int value;

	int count = 397890449;
	int flags = 1080504839;

	static final int MAX_INDEX = 31;

	static int counter;

	static final int BITS_LIMIT = 122;
	static final int BITS_BASE = 54;

	void setOptions(String[] options) {
		this.options = options;
	}

	/**
	 * Example: if the flags word, after the read multiplier, is 5 (binary 101), indexes 0 and 2
	 * give true, 1 gives false, and 7 or -1 give true. A non-negative index with a guard other
	 * than -260411347 throws.
	 */
	boolean isFlagSet(int index, int guard) {
		try {
			if(index >= 0) {
				if (guard != -260411347) {
					throw new IllegalStateException();
				}
				if (index <= 4) {
					if(guard != -260411347) {
						throw new IllegalStateException();
					}

					return (-609494231 * this.flags & 1 << index) != 0;
				}
			}

			return true;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.az(" + ')');
		}
	}

	/**
	 * True only for a present, non-null entry; a wrong guard throws once the array exists.
	 */
	boolean hasOption(int index, int guard) {
		try {
			if(null != this.options) {
				if(guard != -2141842470) {
					throw new IllegalStateException();
				}

				if(index >= 0 && index < this.options.length && null != this.options[index]) {
					if(guard != -2141842470) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.av(" + ')');
		}
	}

	public int getSize() {
		return this.count * -18468209;
	}

	public static String getOption(StringOptions options, int index) {
		return options.options != null && index >= 0 && index < options.options.length?options.options[index]:null;
	}

	public boolean isEnabled(int flag) {
		return this.isFlagSet(flag, -260411347);
	}

	/**
	 * A guard of 8 throws whenever the array exists and the index is non-negative; getString
	 * passes -13 to avoid that.
	 */
	public static String getOptionAt(StringOptions options, int index, byte guard) {
		if(options == null) {
			return options.getStringAt(index, guard);
		}

		try {
			if(options.options != null && index >= 0) {
				if(guard == 8) {
					throw new IllegalStateException();
				}

				if(index < options.options.length) {
					return options.options[index];
				}
			}

			return null;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ae(" + ')');
		}
	}

	StringOptions() {
	}

	void setFlags(int flags) {
		this.flags = -1904807655 * flags;
	}

	public static void assignOptions(StringOptions options, String[] strings, int guard) {
		if(options == null) {
			options.storeOptions(strings, guard);
		}

		try {
			options.options = strings;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ag(" + ')');
		}
	}

	void replaceOptions(String[] options) {
		this.options = options;
	}

	boolean hasValueAt(int index) {
		return null != this.options && index >= 0 && index < this.options.length && null != this.options[index];
	}

	public static boolean isBitSet(StringOptions options, int flag) {
		if(options == null) {
			options.setTally(flag);
		}

		// Same result as isFlagSet, with no guard check.
		return flag >= 0 && flag <= 4?(-609494231 * options.flags & 1 << flag) != 0:true;
	}

	public static void setFlagsStatic(StringOptions options, int flags, int guard) {
		if(options == null) {
			options.setMask(flags, flags);
			return;
		}

		try {
			options.flags = -1904807655 * flags;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ak(" + ')');
		}
	}

	public String getString(int index) {
		return getOptionAt(this, index, (byte) -13);
	}

	public void setTally(int tally) {
		this.tally = tally * -327858427;
	}

	void storeOptions(String[] options, int guard) {
		try {
			this.options = options;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ag(" + ')');
		}
	}

	/**
	 * Writes the value field with the flags multiplier, leaving flags unchanged.
	 */
	void setMask(int mask, int guard) {
		try {
			this.value = -1904807655 * mask;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ak(" + ')');
		}
	}

	String getStringAt(int index, byte guard) {
		try {
			if(this.options != null && index >= 0) {
				if(guard == 8) {
					throw new IllegalStateException();
				}

				if(index < this.options.length) {
					return this.options[index];
				}
			}

			return null;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cs.ae(" + ')');
		}
	}

	public static void setTarget(GroundItem item, Vector3 target) {
		if(item == null) {
			item.resetTarget();
		}

		item.target = target;
	}
}
