/*
 * One mutable field, 0 until set, which reads back as a span of 0.
 */
package unnamed;

/**
 * A layer whose span along x RegionTileMap.getSpanX reads; spanX is kept encoded (read as
 * spanX * -2043137107).
 */
public class LayerSource {

    int spanX;
}
