/*
 * Names a value's stored width by an encoded id.
 */
package unnamed;

/**
 * The stored width of a value: id 0 signed byte, 1 unsigned byte, 2 signed short, 3 unsigned
 * short, 4 signed 3-byte, 5 unsigned 3-byte, 6 int. id is stored encoded.
 */
public class ValueType {

    public final int id;

    public ValueType(int id) {
        // Only id 0 looks the same stored and decoded, so decode before comparing with 0 to 6.
        this.id = id * 1496505919;
    }
}
