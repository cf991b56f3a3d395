package unnamed;

public class Tile {

    /** The tile's index, kept encoded. */
    int index;
}
