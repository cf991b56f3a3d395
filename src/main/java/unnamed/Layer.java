/*
 * Ids come from ordinal, so reordering the constants changes which flag bits map to which layer.
 */
package unnamed;

/**
 * The layer a display-state Block sits in, by the 3-bit id its flags carry (bits 0-2; the id is the
 * ordinal). DEFAULT is layer 0, the one a reset block has.
 */
public enum Layer {
    DEFAULT,
    LAYER_1,
    LAYER_2,
    LAYER_3,
    LAYER_4,
    LAYER_5,
    LAYER_6,
    LAYER_7
}
