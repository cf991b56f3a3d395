/*
 * Carries one loaded track to its place in an animation's track tables: the constructor keeps the
 * target, and bind writes the track there.
 */
package unnamed;

/**
 * A loaded track and where it goes in its animation: the row (bone or value index) of trackSets
 * (BONE tracks) or altTrackSets (the rest), at its channel's slot.
 */
final class TrackBinding {

    final Animation2 animation;
    final Track track;
    final TrackType type;
    final WrapMode channel;
    final int index;

    TrackBinding(Animation2 animation, Track track, TrackType type, WrapMode channel, int index) {
        this.animation = animation;
        this.track = track;
        this.type = type;
        this.channel = channel;
        this.index = index;
    }

    /**
     * Puts the track in its slot; a track with no channel, or a slot past its row, is dropped.
     */
    void bind() {
        // index must be a row of the chosen table, or the lookup throws; every kind but BONE goes
        // to altTrackSets.
        Track[] row = (this.type == TrackType.BONE ? this.animation.trackSets : this.animation.altTrackSets)[this.index];
        if (this.channel != null && this.channel.slot < row.length) {
            // A later binding to the same slot replaces this track.
            row[this.channel.slot] = this.track;
        }
    }
}
