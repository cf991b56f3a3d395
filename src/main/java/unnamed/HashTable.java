/*
 * Each bucket is a sentinel linked to itself, so a bucket is empty exactly when sentinel.next is
 * the sentinel. put appends to bucket key & (bucketCount - 1) and get walks that one bucket;
 * getFirst and next share one cursor, while iterator() gives independent ones.
 */
package unnamed;

import java.util.Iterator;

/**
 * Nodes filed by key in a power-of-two number of buckets, each a circular list around a sentinel.
 */
public class HashTable implements Iterable {

    public final LinkedNode[] buckets;
    public final int bucketCount;

    public HashTable(int size) {
        // size must be a power of two for the mask to reach every bucket; e.g. 16 gives mask 15
        // and key 37 lands in bucket 5.
        this.bucketCount = size;
        this.buckets = new LinkedNode[size];
        for (int i = 0; i < size; i++) {
            LinkedNode sentinel = new LinkedNode();
            sentinel.previous = sentinel;
            sentinel.next = sentinel;
            this.buckets[i] = sentinel;
        }
    }

    public void put(LinkedNode node, long key) {
        node.hashKey = key;
        // Linking before the sentinel appends at the tail and unlinks the node first, so putting
        // it again moves it; a repeated key adds a second node, and get returns the earlier one.
        LinkedNode.linkBefore(node, this.buckets[(int) (key & (this.bucketCount - 1))]);
    }

    public LinkedNode get(long key) {
        LinkedNode sentinel = this.buckets[(int) (key & (this.bucketCount - 1))];
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            if (node.hashKey == key) {
                return node;
            }
        }
        return null;
    }

    public void clear() {
        for (LinkedNode sentinel : this.buckets) {
            // Unlinking from the front empties the bucket and leaves each node with null links,
            // ready to be put again.
            while (sentinel.next != sentinel) {
                sentinel.next.unlink();
            }
        }
    }

    /** Where getFirst and next stand: the walk getFirst began. */
    HashBucketIterator cursor;

    /**
     * The first node, bucket by bucket, or null when empty; next(table) then walks on from it.
     */
    public LinkedNode getFirst() {
        this.cursor = new HashBucketIterator(this);
        return next(this);
    }

    /**
     * The node after the one getFirst or next last gave, or null past the last.
     */
    static LinkedNode next(HashTable table) {
        return table.cursor.hasNext() ? table.cursor.next() : null;
    }

    @Override
    public Iterator iterator() {
        return new HashBucketIterator(this);
    }
}
