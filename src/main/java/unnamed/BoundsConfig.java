/*
 * A plain holder of bounds settings. configure delegates to Bounds2.configure, which encodes each
 * int before storing it, so readers must decode the fields.
 */
package unnamed;

/**
 * Bounds settings; Bounds2.configure stores each int field multiplied by its own constant.
 */
public class BoundsConfig {

    int originX;
    int sizeX;
    int sizeY;
    int sizeZ;
    int originY;
    int originZ;
    int pad1;
    int pad2;
    boolean enabled;

    void configure(int originX, int sizeX, int sizeY, int sizeZ, int originY, int originZ, int extraA, int extraB, boolean enabled) {
        Bounds2.configure(this, originX, sizeX, sizeY, sizeZ, originY, originZ, extraA, extraB, enabled);
    }
}
