/*
 * Five constants, one for each way a Track extends past its first and last keys.
 */
package unnamed;

/**
 * What a Track does outside its keys: hold the end key's value, extend along the end key's
 * tangent, repeat the key range, repeat it shifted by its change in value each time, or repeat it
 * mirrored every other time.
 */
enum Extrapolation {
    CONSTANT, LINEAR, REPEAT, REPEAT_OFFSET, MIRROR
}
