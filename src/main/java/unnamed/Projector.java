/*
 * Implementations map an integer scene point to a float array.
 */
package unnamed;

/**
 * Projects a scene point; element 2 of the result is its depth.
 */
public interface Projector {

    float[] project(int x, int y, int z);
}
