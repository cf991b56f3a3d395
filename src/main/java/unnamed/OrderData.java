/*
 * Holds one encoded int from which a CompareItem's sort position is read.
 */
package unnamed;

/**
 * Where a CompareItem sorts. order is kept encoded: the value is order * -220330603.
 */
public class OrderData {

    int order;
}
