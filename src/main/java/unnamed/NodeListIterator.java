/*
 * Iterates an EntryQueue the same way as LinkedNodeIterator, but next() casts each node to
 * QueueEntry, so any other node type in the list throws ClassCastException. remove() unlinks the
 * node returned last and throws IllegalStateException before the first next(). It also carries two
 * unrelated static helpers, one of which returns a Reader's stream field.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a circular LinkedNode list from the node after the sentinel back to the sentinel.
 */
class NodeListIterator implements Iterator
{
    public LinkedNode current;
    public final EntryQueue list;

    public void remove()
    {
        // current has already moved past the returned node, so that node is found as current's
        // previous link.
        LinkedNode previous = this.current.getPrevious();
        if( previous == this.list.sentinel ) {
            throw new IllegalStateException();
        } else {
            previous.unlink();
        }
    }

    public static void setRangeIfNull(Range range, int start, int end) {
        if(range == null) {
            range.setRange(start, start);
        }
    }

    public static Stream streamOf( Reader reader) {
        return reader.stream;
    }

    public boolean hasNext()
    {
        return this.current != this.list.sentinel;
    }

    public QueueEntry next()
    {
        if( this.current == this.list.sentinel ) {
            throw new NoSuchElementException();
        } else {
            QueueEntry node = (QueueEntry)this.current;
            this.current = this.current.getNext();
            return node;
        }
    }

    public NodeListIterator(EntryQueue list ) {
        this.list = list;
        // An empty list leaves current at the sentinel.
        this.current = this.list.sentinel.getNext();
    }
}
