package unnamed;

/**
 * Excerpt of AnimationState: members that reach classes of other areas not yet in the build
 * (client.clientFlag; the draw context RenderContext.isActive, ViewParams and ModelRenderer of
 * the spot-animation and drawing code; CacheSegments.archive). They move back into
 * AnimationState.java when those come in.
 */
public class AnimationState {

    static final boolean isClientFlag(byte var0) {
        try {
            return client.clientFlag;
        } catch (RuntimeException var2) {
            throw ExceptionHelper.wrapError(var2, "qa.ej(" + ')');
        }
    }

    /**
     * Returns false without touching the view parameters when no render context is active. The
     * parameters are set before the draw call, which runs with them.
     */
    static final boolean drawAnimated(Model var0, int var1, int var2, int var3, int var4, float var5, float var6, float var7, float var8, int var9, int var10, int var11, int var12) {
        try {
            if (!RenderContext.isActive(111268947)) {
                return false;
            } else {
                ViewParams.set(var5, var6, var7, var8, var9, var10, var11, -98299408);
                return ModelRenderer.draw(var0, var1, var2, var3, var4, (byte) -77);
            }
        } catch (RuntimeException var14) {
            throw ExceptionHelper.wrapError(var14, "qa.ai(" + ')');
        }
    }

    /**
     * Mirrors whether the archive reports itself complete, with no check of its own.
     */
    public static boolean isReady2(CacheSegments cacheSegments) {
        return cacheSegments.archive.isComplete();
    }
}
