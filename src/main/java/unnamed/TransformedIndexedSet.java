/*
 * Exposes a PlayerGroup's worldEntities as an IndexedObjectSet of the values stored in its
 * HashNodes. Both iteration and lookup by index unwrap each node to its value.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

class TransformedIndexedSet implements IndexedObjectSet
{
    public final PlayerGroup group;

    public static void clearAll( Buffer3 buffer )
    {
        // Deletes from 0 up to the current glyph count, so the whole range is removed.
        buffer.deleteRange(0, buffer.glyphs.size(), -1630173044);
    }

    public Iterator iterator()
    {
        // Guava's transform is a lazy view: each element is cast and unwrapped only when it is
        // reached.
        return Iterators.transform( this.group.worldEntities.iterator(), node -> ( (HashNode)node ).value );
    }

    public PlayerGroup byIndex( int index )
    {
        HashNode node = (HashNode)this.group.worldEntities.get( index );
        // An index with no entry gives null rather than an exception.
        return node == null ? null : node.value;
    }

    public TransformedIndexedSet( PlayerGroup group )
    {
        this.group = group;
    }
}
