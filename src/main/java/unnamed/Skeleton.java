/*
 * Decodes a skeleton record into bones linked to their parents, and wraps them in a SkeletonInfo.
 * The decoding happens once, in the constructor; afterwards only singleCount can change.
 */
package unnamed;

/**
 * The skeleton a keyframe animation poses: file 0 of group id in archive 1. singleCount (kept
 * encoded) is how many single-value slots its animations have besides the nine per bone.
 */
public class Skeleton {

    final int id;
    final SkeletonInfo skeletonInfo;
    int singleCount;

    /**
     * The record: u8 pose count, u8 bone count, u16 single-slot count, u8 1 when the poses are
     * stored as full 4x4 matrices, then per bone its parent (u8, 255 for none) and its poses as
     * AnimSkeleton reads them.
     */
    Skeleton(int id, byte[] data) {
        this.id = id;
        ByteBuffer buffer = new ByteBuffer(data);
        int poseCount = buffer.readUnsignedByte((byte) 0);
        // The bone count sizes the array before singleCount is read, because the record's fields
        // must be consumed in order.
        AnimSkeleton[] bones = new AnimSkeleton[buffer.readUnsignedByte((byte) 0)];
        this.singleCount = buffer.readUnsignedShortDefault() * 1155553037;
        boolean full = buffer.readUnsignedByte((byte) 0) == 1;
        for (int i = 0; i < bones.length; i++) {
            int parent = buffer.readUnsignedByte((byte) 0);
            // Each bone reads its poses from the same buffer, so the bone records must be read one
            // after another, in order.
            bones[i] = new AnimSkeleton(poseCount, buffer, full);
            bones[i].slot = i;
            // A parent index must name an earlier bone. A later index finds a slot still null, and
            // an index at or beyond the bone count throws.
            bones[i].parent = parent == 255 ? null : bones[parent];
        }
        // The array is handed over as it is; SkeletonInfo keeps this same array, not a copy.
        this.skeletonInfo = new SkeletonInfo(bones);
    }
}
