/*
 * A mutable box for a single int, whose value stays encoded while it is stored.
 */
package unnamed;

/**
 * One int kept encoded: it is written as value * -641252887 and read back by
 * PackedModel.decodeValue.
 */
class EncodedIntHolder {

    int encodedValue;
}
