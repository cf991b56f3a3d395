/*
 * Static flag and state checks: a bounds test passed to Events, a mask test built from three
 * booleans and a validation that rejects mismatched or inactive action state. The constructor
 * always throws.
 */
package unnamed;

public class FlagUtil extends CacheNode {

	static final int FLAG_ONE = 1;

	static int counter;

	public static LinkedCache cache = new LinkedCache(64);

	public static final int FLAG_51 = 51;

	static final int FLAG_THREE = 3;

	public static final int FLAG_43 = 43;

	public static boolean checkEvent(Events events, int x, int y, int w, int h) {
		return Events.contains(events, events.bounds, x, y, w, h);
	}

	public static boolean hasFlags(FlagSource source, int flags, boolean flag1, boolean flag2, boolean flag3) {

		if (source == null) {
			return source.matches(flags, flag1, flag1, flag1);
		}

		// Bit 1 comes from flag2, bit 8 or 32 from flag1 and bit 128 from flag3. Example: flag1
		// and flag3 true with flag2 false give mask 136, so flags 8 returns true and flags 32
		// returns false.
		int mask = 0;
		if (flag2) mask |= 1;
		mask |= flag1 ? 8 : 32;
		if (flag3) mask |= 128;

		return (flags & mask) != 0;
	}

	/**
	 * With mode 0, state must be non-null, must have type identical to target when a target is
	 * given and must be active when flag is set. A nonzero mode returns early when a target is
	 * given. All failures are wrapped by ExceptionHelper.
	 */
	static void validate(ActionState state, ActionTarget target, boolean flag, byte mode) {
		try {
			if (null == state) {
				throw new RuntimeException();
			}

			if (null != target) {
				if (mode != 0) {
					return;
				}

				if (state.type != target) {
					if (mode != 0) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}
			}

			if (flag) {
				if (mode != 0) {
					throw new IllegalStateException();
				}

				if (!state.active) {
					if (mode != 0) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "om.ap(" + ')');
		}
	}

	FlagUtil() throws Throwable {
		throw new Error();
	}

}
