/*
 * An untyped list plus a count field that is stored separately, not derived from the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries with its count kept beside it.
 */
public class EntryList {

    final List<Object> entries = new ArrayList<>();
    int count;
}
