// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

/**
 * Declares model data's vertex and face arrays plus rotation, scaling, recolouring, copying and
 * lighting calls.
 */
public interface ModelData extends Mesh<ModelData>, Renderable {

    int getVerticesCount();

    float[] getVerticesX();

    float[] getVerticesY();

    float[] getVerticesZ();

    int getFaceCount();

    int[] getFaceIndices1();

    int[] getFaceIndices2();

    int[] getFaceIndices3();

    byte[] getFaceTransparencies();

    short[] getFaceTextures();

    short[] getFaceColors();

    ModelData rotateY90Ccw();

    ModelData rotateY180Ccw();

    ModelData rotateY270Ccw();

    ModelData scale(int x, int y, int z);

    ModelData recolor(short from, short to);

    ModelData retexture(short from, short to);

    Model light();

    Model light(int ambient, int contrast, int x, int y, int z);

    ModelData shallowCopy();

    ModelData cloneVertices();

    ModelData cloneColors();

    ModelData cloneTextures();

    ModelData cloneTransparencies();

    ModelData cloneTransparencies(boolean create);
}
