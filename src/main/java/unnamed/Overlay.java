/*
 * Three overlay choices whose ordinals 0, 1 and 2 are the byte values an OVERLAY block carries.
 */
package unnamed;

/**
 * Which overlay a display-state Block shows, by the byte an OVERLAY block carries (the ordinal):
 * NONE, PRIMARY (overlayData is an id below 65536) or EXTENDED (overlayData is the id less 65536).
 */
public enum Overlay {
    NONE,
    PRIMARY,
    EXTENDED
}
