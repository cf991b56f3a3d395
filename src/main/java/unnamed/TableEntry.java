package unnamed;

/**
 * An entry of an ObjectTable.
 */
public class TableEntry {
}
