package unnamed;

/**
 * Piece of Utf8Codec: members that wait for the model and animation classes they use; they move
 * back into Utf8Codec.java when those come into the build.
 */
final class Utf8Codec {

    /**
     * Works on result, which comes from model.copy(false). Only the path that reaches the end
     * calls finish(); every early return hands back result without it.
     */
    public static Model renderEntity(Animation primary, Model model, int layer1, Animation secondary, int layer2) {
        if (primary == null) {
            primary.getRestartMode();
        }
        if (Animation.enabled && !primary.hasFlag(1341206696) && !secondary.hasFlag(1040218931)) {
            return primary.renderWith(model, layer1, secondary, layer2, 2101557929);
        }
        Model result = model.copy(false);
        boolean flag = false;
        CachedDefinition firstDef = null;
        Skeleton skeleton = null;
        int firstArchive;
        if (primary.hasFlag(1653002995)) {
            AnimationFrames anim = primary.getAnimation((byte) 15);
            if (null == anim) {
                return result;
            }
            if (secondary.hasFlag(158379179) && null == primary.overlay) {
                Model.applyAnimation(result, anim, layer1);
                return result;
            }
            skeleton = anim.skeleton;
            result.applySkeleton(skeleton, anim, layer1, primary.overlay, false, !secondary.hasFlag(225325488));
            firstArchive = layer1;
        } else {
            int firstPacked = primary.layerRefs[layer1];
            firstDef = RegionTileMap.getCachedDefinition(firstPacked >> 16, -602934634);
            firstArchive = firstPacked & 0xFFFF;
            if (null == firstDef) {
                return secondary.fallback(model, layer2, (byte) -4);
            }
            if (!secondary.hasFlag(-1963952404) && (null == primary.palette || layer2 == -1)) {
                result.setTexture(firstDef, firstArchive);
                return result;
            }
            if (primary.palette == null || layer2 == -1) {
                result.setTexture(firstDef, firstArchive);
                return result;
            }
            // When this flag is set, the first definition's texture is held back and applied after
            // the secondary layer at the end, so it lands on top.
            flag = secondary.hasFlag(1457186665);
            if (!flag) {
                result.applyTexture(firstDef, firstArchive, primary.palette, false);
            }
        }
        if (secondary.hasFlag(732012186)) {
            AnimationFrames secondaryAnim = secondary.getAnimation((byte) 15);
            if (secondaryAnim == null) {
                return result;
            }
            if (skeleton == null) {
                skeleton = secondaryAnim.skeleton;
            }
            result.applySkeleton(skeleton, secondaryAnim, layer2, primary.overlay, true, true);
        } else {
            // The high 16 bits select the definition and the low 16 bits the archive. Example:
            // 0x00030005 gives definition 3 and archive 5.
            int secondaryPacked = secondary.layerRefs[layer2];
            CachedDefinition secondaryDef = RegionTileMap.getCachedDefinition(secondaryPacked >> 16, 1818559935);
            int secondaryArchive = secondaryPacked & 0xFFFF;
            if (secondaryDef == null) {
                return primary.fallback(model, firstArchive, (byte) -121);
            }
            result.applyTexture(secondaryDef, secondaryArchive, primary.palette, true);
        }
        if (flag && firstDef != null) {
            result.applyTexture(firstDef, firstArchive, primary.palette, false);
        }
        result.finish();
        return result;
    }
}
