/*
 * Holds the shared default drawing settings for world views.
 */
package unnamed;

/**
 * The settings a world view is drawn with; DEFAULT serves views that have none of their own.
 */
public class WorldViewConfig {

    static final WorldViewConfig DEFAULT = new WorldViewConfig();
}
