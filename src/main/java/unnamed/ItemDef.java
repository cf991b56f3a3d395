/*
 * A single mutable field, 0 by default, which reads back as 0.
 */
package unnamed;

/**
 * An item's definition. priority is kept encoded: the value is priority * -1984447153.
 */
public class ItemDef {

    int priority;
}
