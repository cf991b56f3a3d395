/*
 * A LinkedNode that carries a tile object, its renderable, its tile coordinates, plane and flags,
 * so it can be held in the node lists.
 */
package unnamed;

import net.runelite.api.Renderable;
import net.runelite.api.TileObject;

class TileObjectNode extends LinkedNode
{
    public int tileX;
    public int tileY;
    public Renderable renderable;
    public int plane;
    public int flags;
    public TileObject tileObject;

    public TileObjectNode()
    {
    }
}
