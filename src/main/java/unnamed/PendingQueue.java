/*
 * A single static ArrayList holds the waiting Cache requests in the order they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache requests still waiting for their files (Cache), oldest first.
 */
final class PendingQueue {

    static final List<Cache> entries = new ArrayList<>();
}
