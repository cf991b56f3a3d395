/*
 * Checks small helpers: minimum search, capacity growth and type validation on typed value arrays,
 * a paired quicksort, byte conversions, the ObjectTable keyed by two ints, and the order
 * comparator.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HelperTest {

    @Test
    void valueArraysFindTheirMinimumAndGrow() {
        ActionState longs = ArrayHelper.fromLongArray(new long[] {5, 2, 2}, (short) 0);
        // 5, 2, 2 gives index 1, the first of the tied minimums.
        assertEquals(1, ByteConvertible.indexOfMinimum(longs, 0));
        ActionState strings = new ActionState(ActionTarget.STRING_ARRAY, true);
        strings.values = new Object[] {"b", null, "a"};
        strings.valueCount = 3 * -69344095;
        // Nulls are skipped wherever they sit, so index 2 ("a") wins in both layouts.
        assertEquals(2, ByteConvertible.indexOfMinimum(strings, 0));
        strings.values = new Object[] {null, "b", "a"};
        assertEquals(2, ByteConvertible.indexOfMinimum(strings, 0));
        // 1.5 times the capacity, at least the minimum, at most 5000.
        assertEquals(4, ByteQuad.computeCapacity(longs, 0));
        assertEquals(200, ByteQuad.computeCapacity(longs, 200));
        // A state of another type, or an inactive one when activity is required, is refused.
        assertThrows(RuntimeException.class, () -> FlagUtil.validate(longs, ActionTarget.INT_ARRAY, false, (byte) 0));
        assertThrows(RuntimeException.class, () -> FlagUtil.validate(longs, null, true, (byte) 0));
        FlagUtil.validate(strings, ActionTarget.STRING_ARRAY, true, (byte) 0);

        String[] keys = {"d", "b", "c", "a"};
        Integer[] items = {4, 2, 3, 1};
        // Sorting keys over the inclusive range 0..3 moves each item along with its key.
        ArrayHelper.quickSortPairs(keys, items, 0, 3, 1669446353);
        assertArrayEquals(new String[] {"a", "b", "c", "d"}, keys);
        assertArrayEquals(new Integer[] {1, 2, 3, 4}, items);
        byte[] one = {1};
        // true returns a new array, false the same one.
        assertNotSame(one, ByteConvertible.toByteArray(one, true));
        assertSame(one, ByteConvertible.toByteArray(one, false));
    }

    @Test
    void textBytesTableKeysAndOrder() {
        // é is outside ASCII and becomes 63 (?), while the raw form keeps its low byte 0xE9.
        assertArrayEquals(new byte[] {63, 49}, ByteStrings.toAsciiBytes("\u00e91"));
        assertArrayEquals(new byte[] {(byte) 0xE9, 49}, ByteStrings.toBytesRaw("\u00e91"));
        ObjectTable table = new ObjectTable();
        table.update(3, 7);
        // The map key is 3 << 16 | 7 = 196615.
        assertSame(table.entryList.get(0), table.entryMap.get(196615));
        // Swapped arguments form another key, so nothing is removed.
        ByteStrings.removeNode(table, 7, 3);
        assertEquals(1, table.entryList.size());
        ByteStrings.removeNode(table, 3, 7);
        assertTrue(table.entryList.isEmpty());

        CompareItem a = new CompareItem();
        CompareItem b = new CompareItem();
        a.data = new OrderData();
        b.data = new OrderData();
        a.data.order = 5 * 413408701;
        b.data.order = 9 * 413408701;
        assertEquals(-1, ComparatorUtil2.compareByValue(new CompareSource(), a, b));
        assertEquals(1, ComparatorUtil2.compareByValue(new CompareSource(), b, a));
        assertEquals(0, ComparatorUtil2.compareByValue(new CompareSource(), a, a));
    }
}
