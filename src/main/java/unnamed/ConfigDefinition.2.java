package unnamed;

/**
 * An excerpt of the ConfigDefinition class: members that reach classes not yet in the build. They
 * move back into ConfigDefinition.java when those classes come in.
 */
public class ConfigDefinition {

	public static void applyIfMatch(ModelSource source, ModelRef ref) {

		if (source == null) {
			source.invalidate();
		}

		if (ref.getKey(-1939318074).equals(source.definition.getKey((byte) -88))) {
			source.modelId = -1475714308 * ref.modelId;
		}
	}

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
	 * Mixes the parent's id, scaled, with a hash of the entry's own id.
	 */
	public static int hashKey(ItemRef ref) {
		return -889964364 * ref.parent.id + HashUtil2.hash(ref.id, (byte) 0);
	}
}
