package unnamed;

/**
 * Excerpt of Vector3: statics unrelated to vector math that reach classes of other areas not yet
 * in the build (Range.setBounds, UiHelper, Clock, Session, TilePosition, ArchiveContext,
 * DefinitionLoader, Descriptor, Definition). They move back into Vector3.java when those come
 * in.
 */
public class Vector3 {

    public static void validate(Range range, int lo, int hi) {
        if (range == null) {
            range.setBounds(lo, lo);
        }
    }

    static void draw(int tag, TilePosition position, boolean flag, int tag2) {
        try {
            UiHelper uiHelper = Clock.getUiHelper((byte) 1);
            uiHelper.open(uiHelper.resolve(tag, -269924304), Session.current(1174260226), position, flag, 773462580);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.cr(").append(')').toString());
        }
    }

    public static void setContext(Archive archive, int tag) {
        try {
            ArchiveContext.archive = archive;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ak(").append(')').toString());
        }
    }

    public static Definition loadDefinition(Descriptor descriptor, int tag) {
        try {
            return DefinitionLoader.load(descriptor, -1443232041);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ak(").append(')').toString());
        }
    }
}
