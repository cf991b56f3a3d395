package unnamed;

/**
 * Static helper. The constructor always throws, so the class is never instantiated.
 */
public class EffectProcessor {
	static final int three = 3;
	
	/**
	 * Always throws, so no instance is ever created.
	 */
	EffectProcessor() throws Throwable {
		throw new Error();
	}
}
