/*
 * Four block types whose ordinal is the 3-bit id; the id is stored encoded in a per-constant
 * field.
 */
package unnamed;

/**
 * The type of a display-state Block, by the 3-bit id its flags carry (bits 3-5): NONE, OVERLAY
 * (an overlay kind, its data and orientation follow), VALUE (one byte follows) and OFFSETS (x and
 * y offsets and two sizes follow). id is the ordinal, kept encoded (read as id * 124918021).
 */
public enum ObjectType {
    NONE,
    OVERLAY,
    VALUE,
    OFFSETS;

    /**
     * Computed per constant as the ordinal times 512740301, so NONE's id is 0.
     */
    final int id = this.ordinal() * 512740301;
}
