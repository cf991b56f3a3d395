/*
 * Lists the kinds of animation track, each with how many channel slots a row of its kind holds.
 */
package unnamed;

/**
 * What a keyframe animation's track moves (its id is the ordinal): a bone's nine channels
 * (rotation, translation and scale about x, y, z), six extra channels, or one value.
 */
enum TrackType {
    /**
     * Declaration order is the id, so moving a constant renumbers every one after it.
     */
    DEFAULT(1), BONE(9), OTHER(1), EXTRA(6), FLAGGED(1), AUXILIARY(1);

    final int slots;

    TrackType(int slots) {
        this.slots = slots;
    }

    int getSlotCount(int guard) {
        return this.slots;
    }
}
