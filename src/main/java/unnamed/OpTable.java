package unnamed;

/**
 * The int stack of the script engine that runs the interface scripts' ops. Its pointer is
 * RegionTileMap.nextMapId, kept encoded: the count of values on the stack is
 * nextMapId * -776631127, so a push is values[(nextMapId -= 1684678759) * -776631127 - 1] = v.
 */
public class OpTable {

    static final int[] values = new int[1000];
}
