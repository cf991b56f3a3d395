package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import net.runelite.api.hooks.Callbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client: the one instance the host loads and talks to, and the static game state. start
 * opens the window and runs the frame loop.
 */
public final class client implements net.runelite.api.Client {

    static final int FRAME_MILLIS = 20;

    static final Logger logger = LoggerFactory.getLogger(client.class);
    // What lighting a model attaches to the lit model besides its colours: 4 the vertex normals,
    // 64 the raw face colours.
    static int renderFlags;
    // The cache's archives by index: archive i is the folder i of the cache folder, which the
    // system property "cache" names (src/main/cache, the sample cache, by default).
    public static final Archive[] archives = new Archive[23];

    private final Callbacks callbacks;
    Frame frame;
    Thread frameLoop;
    volatile boolean running;

    /**
     * The host hands in its callbacks before anything can post an event.
     */
    public client(Callbacks callbacks) {
        this.callbacks = callbacks;
        Client.instance = this;
    }

    @Override
    public Callbacks getCallbacks() {
        return this.callbacks;
    }

    public void start() {
        File cacheDir = new File(System.getProperty("cache", "src/main/cache"));
        for (int i = 0; i < archives.length; i++) {
            archives[i] = new Archive(new File(cacheDir, Integer.toString(i)));
        }
        this.frame = new Frame();
        Canvas canvas = new Canvas();
        canvas.setSize(800, 600);
        this.frame.add(canvas);
        this.frame.pack();
        this.frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                client.this.stop();
            }
        });
        Client.clipboard = new ClipboardAccess(canvas);
        this.frame.setVisible(true);
        this.running = true;
        this.frameLoop = new Thread(this::runFrames, "frames");
        this.frameLoop.start();
    }

    void runFrames() {
        long last = System.nanoTime();
        while (this.running) {
            long now = System.nanoTime();
            this.frame(Math.min(1.0, (now - last) / 1e9));
            last = now;
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One frame: the game steps by delta seconds, then the window is drawn.
     */
    void frame(double delta) {
        Graphics g = Client.clipboard.component.getGraphics();
        if (g != null) {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, Client.clipboard.size.width, Client.clipboard.size.height);
            g.dispose();
        }
    }

    public void stop() {
        this.running = false;
        if (this.frameLoop != null && this.frameLoop != Thread.currentThread()) {
            try {
                this.frameLoop.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (this.frame != null) {
            this.frame.dispose();
        }
    }
}
