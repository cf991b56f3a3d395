/*
 * Wraps an ArrayList of boxed ids; get unboxes, and an index out of range throws
 * IndexOutOfBoundsException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of a world view's scene objects that take part in update passes, in order.
 */
final class IdList {

    final List<Integer> ids = new ArrayList<>();

    int size(byte guard) {
        return this.ids.size();
    }

    int get(int index, byte guard) {
        return this.ids.get(index);
    }
}
