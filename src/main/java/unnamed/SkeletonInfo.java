/*
 * Holds a skeleton's bone array and resets the cached state of every bone at once.
 */
package unnamed;

/**
 * The bones of a skeleton, each an AnimSkeleton whose slot is its index (its layer in a
 * DefinitionStore) and whose parent comes before it.
 */
final class SkeletonInfo {

    final AnimSkeleton[] bones;

    SkeletonInfo(AnimSkeleton[] bones) {
        this.bones = bones;
    }

    int getBoneCount() {
        return this.bones.length;
    }

    /**
     * Marks every bone's composed frames stale, so they are composed afresh from the next root
     * frames.
     */
    void flush() {
        // Both flags are set on every bone, so no bone keeps frames composed before the flush.
        // This includes bones whose parents are flushed in the same pass.
        for (AnimSkeleton bone : this.bones) {
            bone.dirty = true;
            bone.rootDirty = true;
        }
    }
}
