package unnamed;

/**
 * An excerpt of the CacheSegments class: statics that reach classes not yet in the build. They
 * move back into CacheSegments.java when those classes come in.
 */
public class CacheSegments {

	/**
	 * Strips at most one prefix: the first rule whose code is not -1 and whose prefix starts s.
	 * The cut is 6 characters plus the code's decimal digits, so a code of 42 removes 8
	 * characters. With no match, s comes back unchanged.
	 */
	static String stripPrefix(String s, int guard) {
		try {
			PrefixRule[] rules = RuleSource.getRules((byte) 8);
			int index = 0;
			while(true) {
				if(index < rules.length) {
					if(guard >= 1191485516) {
						throw new IllegalStateException();
					} else {
						PrefixRule rule = rules[index];
						if(-308601617 * rule.code != -1) {
							if(guard >= 1191485516) {
								throw new IllegalStateException();
							} else if(s.startsWith(StringUtil.prefixOf(rule.code * -308601617, (byte) -113))) {
								s = s.substring(6 + Integer.toString(rule.code * -308601617).length());
								break;
							}
						}

						++index;
						continue;
					}
				}

				break;
			}

			return s;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.hs(" + ')');
		}
	}
}
