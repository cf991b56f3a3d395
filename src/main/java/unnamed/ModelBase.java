package unnamed;

/**
 * Base of what the scene draws (model data, spot animations): a renderable of the host API.
 */
public abstract class ModelBase implements net.runelite.api.Renderable {

    // Height of the highest point above the base, kept encoded: it reads as minY * -1271205903 and
    // is written as height * -1985470191.
    int minY;
}
