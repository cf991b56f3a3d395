package unnamed;

/**
 * Excerpt of ClanMemberUpdate: stray statics that wait for the menu, scene-object, interface and login classes.
 */
public class ClanMemberUpdate {

	public static int getSortKey(InputState input) {
		return -956891123 * input.index;
	}

	static void setLookupName(String name, byte flags) {
		try {
			// The name is stored only in its normalized form, so later lookups compare against
			// that form.
			LoginState.lookupKey = EffectEntry.normalize(name, -1699354081);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hz.aj(" + ')');
		}
	}
}
