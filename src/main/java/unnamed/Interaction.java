/*
 * Two mutable fields with plain getters; getState returns this rather than a copy, so changes
 * through it reach the same object.
 */
package unnamed;

/**
 * What a scene object is doing with the player: whether an interaction runs, and its stage (kept
 * encoded: read as value * 1795231779; stage 1 is one a click-to-move ends). The stage is the
 * interaction's own, so getState hands back the interaction itself.
 */
public class Interaction {

    boolean active;
    int value;

    boolean isActive(int guard) {
        return this.active;
    }

    Interaction getState(int guard) {
        return this;
    }
}
