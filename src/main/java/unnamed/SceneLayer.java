/*
 * Two layers; a SceneEntity starts in MAIN.
 */
package unnamed;

/**
 * The layer of the scene a placed entity is drawn in; an update pass takes one layer at a time.
 */
enum SceneLayer {
    GROUND, MAIN
}
