/*
 * Iterates over every node in a HashTable whose buckets are circular lists, each headed by its own
 * sentinel node; a bucket is empty when its head links back to itself. bucketIndex points one past
 * the bucket being walked, and nextNode is the candidate that follows in it. Both methods first
 * try to continue inside the current bucket, then scan forward for the next non-empty bucket.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class HashBucketIterator implements Iterator
{
    public final HashTable table;
    public LinkedNode nextNode;
    public int bucketIndex;

    public boolean hasNext()
    {
        // There are more nodes in this bucket until nextNode wraps back to its head. bucketIndex
        // starts at 0, so the first call goes straight to the scan.
        if( this.bucketIndex > 0 && this.table.buckets[this.bucketIndex - 1] != this.nextNode ) {
            return true;
        } else {
            for( int i = this.bucketIndex; i < this.table.bucketCount; ++i )
            {
                LinkedNode node = this.table.buckets[i];
                if( node != node.getNext() ) {
                    return true;
                }
            }

            return false;
        }
    }

    public LinkedNode next()
    {
        if( this.bucketIndex > 0 && this.table.buckets[this.bucketIndex - 1] != this.nextNode ) {
            LinkedNode node = this.nextNode;
            this.nextNode = node.getNext();
            return node;
        } else {
            while( this.bucketIndex < this.table.bucketCount )
            {
                // Advances past the bucket before it is examined. For example, if bucket 0 is
                // empty and bucket 1 holds A, the first call moves bucketIndex to 2, returns A and
                // sets nextNode to A's successor.
                LinkedNode node = this.table.buckets[this.bucketIndex++];
                LinkedNode first = node.getNext();
                if( node != first ) {
                    this.nextNode = first.getNext();
                    return first;
                }
            }

            throw new NoSuchElementException();
        }
    }

    public HashBucketIterator( HashTable table )
    {
        this.table = table;
    }
}
