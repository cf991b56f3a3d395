package unnamed;

public class TileLayer {

    static final TileLayer FLOOR;

    static final TileLayer DECOR;

    static final TileLayer OBJECT;

    static final TileLayer NONE;

    static final TileLayer WALL;

    public static Archive sharedStore;

    static final int COLOR_MASK = 16748608;

    static {
        // The constructor ignores its argument, so these five instances differ only by identity.
        NONE = new TileLayer(0);
        FLOOR = new TileLayer(1);
        WALL = new TileLayer(2);
        DECOR = new TileLayer(3);
        OBJECT = new TileLayer(4);
    }

    TileLayer(int layer) {
    }
}
