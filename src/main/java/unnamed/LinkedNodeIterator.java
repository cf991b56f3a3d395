/*
 * Walks an EntryQueue's circular list, starting at the node after the sentinel and stopping when
 * the sentinel comes back around. It can also unlink the node returned most recently.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedNodeIterator implements Iterator
{
    public final EntryQueue list;
    public LinkedNode current;

    public boolean hasNext()
    {
        return this.current != this.list.sentinel;
    }

    public void remove()
    {
        // The node returned by the last next() sits just before current. If that node is the
        // sentinel, next() has not been called yet, so remove() throws.
        LinkedNode previous = this.current.getPrevious();
        if( previous == this.list.sentinel ) {
            throw new IllegalStateException();
        } else {
            previous.unlink();
        }
    }

    public LinkedNode next()
    {
        if( this.current == this.list.sentinel ) {
            throw new NoSuchElementException();
        } else {
            LinkedNode node = this.current;
            this.current = this.current.getNext();
            return node;
        }
    }

    public LinkedNodeIterator( EntryQueue list )
    {
        this.list = list;
        // For an empty list this is the sentinel itself, so hasNext() is false at once.
        this.current = this.list.sentinel.getNext();
    }
}
