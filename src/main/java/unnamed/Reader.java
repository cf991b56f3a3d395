/*
 * Holds the Stream its reads come from.
 */
package unnamed;

public class Reader {

    Stream stream;
}
