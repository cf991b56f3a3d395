package unnamed;

/**
 * The type of a few static fields (ByteConvertible.codec, ValueTableHelper.sharedRegistry …);
 * nothing reads a member of it.
 */
public class Codec {
}
