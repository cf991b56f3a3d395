package unnamed;

/**
 * The type of a few static fields (ByteConvertible.codec, ValueTableHelper.sharedRegistry …);
 * nothing in the files reads a member of it yet.
 */
public class Codec {
}
