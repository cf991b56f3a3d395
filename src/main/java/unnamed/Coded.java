/*
 * Exposes four numeric views of a coded constant for implementors.
 */
package unnamed;

/**
 * A constant known by its code.
 */
interface Coded {

    int getCode(int unused);

    int getOrdinal();

    int getCodeValue();

    int getSlot();
}
