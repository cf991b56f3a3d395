/*
 * Runs the game client for its host: start wires the cache archives to the loaders, builds the
 * top-level world view, the engine and the window, then starts a thread that calls frame. Each
 * frame hands queued packets to handlePacket, steps the engine and paints the text field
 * off-screen. Input handlers on the event thread and the frame thread share the field and the game
 * state, so both touch them only while synchronized on this client. A scene packet only stages
 * SceneLoader's next fields and sets sceneLoading; onTick then drives the load, and onLoaderReady
 * installs a finished one. stop ends the loop before closing the connection and the window.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.ModelData;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Preferences;
import net.runelite.api.StructComposition;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.WorldView;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client: the one instance the host loads and talks to, and the static game state. start
 * opens the window and runs the frame loop.
 */
public final class client implements net.runelite.api.Client, TickListener {

    /**
     * This is the pause after each frame, not the frame period: runFrames sleeps this long after
     * frame returns, so 5 ms of work gives a 25 ms period, and frame is told the real elapsed
     * time.
     */
    static final int FRAME_MILLIS = 20;

    static final Logger logger = LoggerFactory.getLogger(client.class);

    /** The host's renderer hooks, where the host draws the world itself; null otherwise. */
    static DrawCallbacks drawCallbacks;

    /** The cache's archives, opened at start from the cache folder. */
    static final Archive[] archives = new Archive[23];
    /** The last 24-byte block ObjectDefinition.decryptBuffer kept. */
    static byte[] blockBuffer;

    /** What lighting a model attaches to the lit model besides its colours: 4 the vertex normals,
     * 64 the raw face colours. */
    static int renderFlags;

    /** Seeds the SecureRandom the session keys come from, in the background from the start. */
    static TaskExecutor taskExecutor;

    /** When the client started (System.currentTimeMillis), kept encoded. */
    static long timeStamp;

    /** Whether a remembered login name was restored (TaskExecutor.restoreLoginName). */
    static boolean loginNameRestored;

    /** The NPC indices being tracked; the local one and the one left out (both kept encoded). */
    static final IndexList trackedIndices = new IndexList();
    static int localIndex;
    static int ignoredIndex;

    /** What the current target points at, kept encoded: a world view's id, or TilePosition's
     * packed plane, x and y (TileRef.type says which). */
    static int targetPacked;

    /** The NPC following the local player (kept encoded); whether attacks sort below the other
     * options; the item picked to be used (state 1, kept encoded) and its name; the spell picked to
     * be cast, its option text and its name. */
    static int followerIndex;
    static boolean lowPriorityAttacks;
    static int itemSelectionState;
    static String selectedItemName;
    static boolean isSpellSelected;
    static String spellOption;
    static String selectedSpellName;

    /** The right-click menu. */
    static final MenuBuilder menu = new MenuBuilder();
    /** The item id in each inventory slot that holds one. */
    final java.util.Map<Integer, Integer> slotItems = new java.util.HashMap<>();

    /**
     * Whether the inventory slot holds that item.
     */
    boolean containsEntry(int slot, int itemId, int guard) {
        Integer held = this.slotItems.get(slot);
        // itemId forces held to unbox, so this compares values; a slot with no item gives null and
        // false.
        return held != null && held == itemId;
    }

    /**
     * A plain click at x, y takes the menu's top entry, if it has one, and closes the menu.
     */
    static void processClick(client c, int x, int y, int guard) {
        // optionCount is kept encoded; the top entry is the last one added, so with 3 entries
        // index 2 is taken.
        int count = menu.optionCount * -930898849;
        if (count > 0) {
            logger.info("click at {},{}: {} {} (opcode {})", x, y, menu.options[count - 1], menu.targets[count - 1],
                    menu.opcodes[count - 1]);
        }
        // The menu is cleared and closed whether or not an entry was taken; x and y only go to the
        // log.
        menu.optionCount = 0;
        menu.open = false;
    }

    /**
     * Puts the login screen back at its first step.
     */
    static void resetLoginState(int guard) {
        LoginFlow.setStep(0, (byte) 0);
    }

    /** The connection to the game server (setting security.server), or null when none answered. */
    static Connection connection;

    /** Where the local player stands, in local units (128 a tile): where sounds are heard from.
     * Kept encoded, as their readers decode them. */
    static int localPlayerX;
    static int localPlayerY;

    /** Whether the scene-load checks in NameEntry.beginLoad run: they do when Java runs with
     * assertions on (-ea). */
    static final boolean $assertionsOff = !client.class.desiredAssertionStatus();

    /** A scene load is in progress: the frame loop drives NameEntry.beginLoad until it ends. */
    static boolean sceneLoading;

    /** The view a scene loads into when its packet names no world view. */
    static PlayerGroup sceneView;

    /** The scene loader running in the background, until its scene is taken. */
    static SceneLoader pendingLoader;

    /** Set while a scene loader is pending. */
    static boolean loadingFlag;

    /** The game cycle: the client ticks (FRAME_MILLIS long) since the start, advanced by each
     * engine step (Engine.tick); kept encoded, it reads as gameCycle * -1675823537. */
    static int gameCycle;

    /** The host's animation filter (SpotAnimEntity.getModelWithOffset): a spot animation whose
     * sequence id it accepts is drawn between its frames; null for none. */
    static volatile java.util.function.IntPredicate visibilityFilter;

    /** Set by the host when it handles the client's flag (AnimationState.isClientFlag). */
    static boolean clientFlag;

    /** The multi indexes read so far (ProtocolHelper.loadDefinition), by id. */
    static final LinkedCache multiIndexCache = new LinkedCache(64);

    /** The spot animations of the scene object an update pass is drawing. */
    static final SpotAnimList spotAnimList = new SpotAnimList();

    /** The number of the scene draw pass (kept encoded: read as renderSeed * 1935543171). */
    static int renderSeed;

    /** Script events waiting to run, such as a text field's focus and submit actions (in its
     * entities queue). */
    static final EntityManager entityQueue = new EntityManager();

    /** The membership flag, read as loginFlag * 567676935 == 1: it lifts the friend (200) and
     * ignore (100) caps. Nothing sets it. */
    static int loginFlag;

    /** The redraw bit of the friend and ignore interface (Tile.markDirty). */
    static int socialUpdateFlag = 1;

    /** The friend and ignore lists of this session. */
    static FriendManager friendManager;

    /** The clan channels, by group; null where the server has sent none. */
    static final ClanChannelData[] clanGroups = new ClanChannelData[3];

    /** The keys held down in the window. */
    static final KeyHandler keyHandler = new KeyHandler();

    /** Where the last click action aimed (its cross on the screen, kept encoded), and the scene
     * tile it walks to (encoded). */
    static int crossX;
    static int crossY;
    static int crossColor;
    static int crossState;
    static int destinationX;
    static int destinationY;

    /** The login's key, read as loginKey * -942631889; no login in the client sets it, so 0. */
    static int loginKey;

    /** The camera: the field of view and the zoom at the low and high ends of the view's size
     * (0 or less for the defaults 256, and 256 and 320), the zoom's limits at each end, and the
     * viewport's size in pixels (encoded: read as viewportWidth * -1916219671 and
     * viewportHeight * 607679773). The interface scripts set and read them (ops 6200-6223). */
    static short viewportFovLow;
    static short viewportFovHigh;
    static short viewportZoomLow;
    static short viewportZoomHigh;
    static short zoomClampMinLow;
    static short zoomClampMaxLow;
    static short zoomClampMinHigh;
    static short zoomClampMaxHigh;
    static int viewportWidth;
    static int viewportHeight;

    /** Where the text field sits in the window, and how many lines it takes. */
    static final int FIELD_X = 20;
    static final int FIELD_Y = 20;
    static final int FIELD_WIDTH = 760;
    static final int FIELD_LINES = 8;

    /**
     * Set once by the constructor; getCallbacks hands back the same object.
     */
    private final Callbacks callbacks;
    /** Routes the window's keys to the focused text field. */
    InputHandler keyboard;
    /** The window's text field. */
    ComponentHolder textField;
    Font fieldFont;
    /**
     * The distance from a line's top to its baseline: drawString places text by its baseline, so
     * drawTextField adds this to each glyph's top.
     */
    int fieldAscent;
    /**
     * The field's pixel height, the line height times FIELD_LINES; both pressField's hit test and
     * the editor's view size use it.
     */
    int fieldHeight;
    Frame frame;
    Thread frameLoop;
    /**
     * Volatile because stop clears it from another thread, such as the window's event thread, and
     * the frame thread must see the change to leave its loop.
     */
    volatile boolean running;

    /**
     * The host hands in its callbacks before anything can post an event.
     */
    public client(Callbacks callbacks) {
        this.callbacks = callbacks;
        // Every new client becomes Client.instance, so the last one built is the one the rest of
        // the code reaches.
        Client.instance = this;
    }

    @Override
    public Callbacks getCallbacks() {
        return this.callbacks;
    }

    /**
     * The local player's name: the remembered username of the preferences (no login in the client
     * sets another), or null when there is none.
     */
    NameValue getLocalPlayerName(byte guard) {
        String name = WorldViewManager.preferences.getRememberedUsername();
        return name == null ? null : new NameValue(name);
    }

    /**
     * The host's form of a clan member's rank.
     */
    static ClanRank toClanRank(byte rank) {
        return new ClanRank(rank);
    }

    @Override
    public Preferences getPreferences() {
        return WorldViewManager.preferences;
    }

    @Override
    public StructComposition getStructComposition(int id) {
        return CacheSegments.getComposition(id, 0);
    }

    @Override
    public ObjectComposition getObjectDefinition(int id) {
        return ObjectDefinition.getDefinition(id);
    }

    /**
     * Models are archive 7 of the cache: the model id is the group, in file 0.
     */
    @Override
    public ModelData loadModel(int id) {
        return PackedModel.loadModel(archives[7], id, 0);
    }

    @Override
    public WorldView getTopLevelWorldView() {
        return WorldViewManager.main.currentView();
    }

    @Override
    public void setDrawCallbacks(DrawCallbacks drawCallbacks) {
        client.drawCallbacks = drawCallbacks;
    }

    @Override
    public void setVisibilityFilter(java.util.function.IntPredicate filter) {
        // The field is volatile, so a filter set from the host's thread is seen by the frame
        // thread's next read without taking the client's lock.
        visibilityFilter = filter;
    }

    @Override
    public int getGameCycle() {
        // Decodes the stored cycle with its reading factor.
        return gameCycle * -1675823537;
    }

    /**
     * The ambient sounds of the scene, in the order they were made.
     */
    @Override
    public synchronized Deque<AmbientSoundEffect> getAmbientSoundEffects() {
        // Synchronized on the client, the monitor the frame loop holds while it handles packets
        // and steps the engine, so the walk never overlaps those steps; the deque is new on each
        // call but holds the live nodes.
        Deque<AmbientSoundEffect> sounds = new ArrayDeque<>();
        // The list is circular: the walk starts after the sentinel and stops when it reaches the
        // sentinel again, so an empty list gives an empty deque; every node must be an
        // AmbientSoundEffect or the cast fails.
        for (LinkedNode node = AmbientSoundSource.updater.sentinel.next; node != AmbientSoundSource.updater.sentinel; node = node.next) {
            sounds.add((AmbientSoundEffect) node);
        }
        return sounds;
    }

    /**
     * Loads the preferences from the preferences folder (setting security.preferences), opens the
     * cache's archives in the cache folder (setting security.cache: archive i is its folder i),
     * starts seeding the SecureRandom, makes the top-level world view, connects to the game server,
     * opens the window and starts the frame loop.
     */
    public void start() {
        timeStamp = System.currentTimeMillis() * -7038234498327794007L;
        // Made first, so the random seeding runs alongside the rest of start.
        taskExecutor = new TaskExecutor();
        // Platform.current carries the preferences folder, so it must be in place before the
        // preferences load.
        Platform.current = new Platform(new File(System.getProperty("security.preferences", "preferences")));
        WorldViewManager.preferences = ClientPreferences.loadPreferences();
        // A relative path, so the default resolves against the working directory; the folder must
        // hold subfolders 0 to 22.
        File cache = new File(System.getProperty("security.cache", "src/main/cache"));
        for (int i = 0; i < archives.length; i++) {
            archives[i] = new Archive(new File(cache, Integer.toString(i)));
        }
        // Archive 2 feeds every definition loader set here, and all of them must be set before
        // anything asks for a definition.
        ConfigDefinition.setArchive(archives[2]);
        ObjectDefinition.archive = archives[2];
        FloorUnderlay.archive = archives[2];
        unnamed.StructComposition.archive = archives[2];
        SequenceLoader.archive = archives[2];
        ModelStore.archive = archives[2];
        friendManager = new FriendManager(new Session());
        // Archive 5 feeds the scene loader, 9 the definition types and 0 the textures; the blocks
        // take 2, and also 7, the archive loadModel reads models from.
        SceneLoader.archive = archives[5];
        DefinitionType.ENTRY = archives[9];
        DefinitionIndex.textures = archives[0];
        Block.setSources(archives[2], archives[7], true, 0);
        // The top-level view (id 0) holds the world entities that carry the other views; it covers
        // no rectangle of its own, so a point outside them all falls back to it.
        WorldViewManager.main = new WorldViewManager();
        TaskExecutor.activeWorldView = WorldViewManager.main.createActiveView(0, 0, 0, 0);
        // The engine gets this client as its tick listener, so every engine step reaches onTick.
        Engine.current = new Engine(this);
        RenderContext.current = new DrawContext();
        AudioManager.start();
        String server = System.getProperty("security.server", "localhost:43610");
        // A failed connect leaves connection null; the client still runs, and frame and stop both
        // skip the connection.
        try {
            connection = Connection.connect(server);
        } catch (IOException e) {
            logger.warn("no game server at {}: {}", server, e.toString());
        }
        this.frame = new Frame();
        Canvas canvas = new Canvas();
        // pack then sizes the frame around the 800 by 600 canvas.
        canvas.setSize(800, 600);
        this.frame.add(canvas);
        this.frame.pack();
        this.frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // Runs on the event thread, where stop waits for the frame thread to finish its
                // last frame.
                client.this.stop();
            }
        });
        // frame reads the window size and the component it draws on through Client.clipboard, so
        // this must exist before the loop starts.
        Client.clipboard = new ClipboardAccess(canvas);
        this.startTextField(canvas);
        // The field is built first, then becomes the active interface.
        ClientState.activeInterface = this.textField;
        this.frame.setVisible(true);
        // Focus lets the canvas's key listener get keys without a click first.
        canvas.requestFocus();
        // Set before the thread starts, or runFrames would see false and return at once.
        this.running = true;
        this.frameLoop = new Thread(this::runFrames, "frames");
        this.frameLoop.start();
    }

    /**
     * Creates the text field, a multi-line field whose Enter submits and Shift+Enter starts a new
     * line, in a font measured by the canvas, focuses it, and joins the canvas's keys and mouse
     * to it.
     */
    void startTextField(Canvas canvas) {
        this.fieldFont = new Font(Font.MONOSPACED, Font.PLAIN, 16);
        FontMetrics metrics = canvas.getFontMetrics(this.fieldFont);
        // One width per char code, 65536 entries measured once, so the editor's layout never asks
        // AWT during a frame.
        int[] advances = new int[65536];
        for (int ch = 0; ch < advances.length; ch++) {
            advances[ch] = metrics.charWidth((char) ch);
        }
        this.fieldAscent = metrics.getAscent();
        // For example, a 19 px line gives 152 px for eight lines.
        this.fieldHeight = metrics.getHeight() * FIELD_LINES;
        TextEditor editor = new TextEditor();
        editor.setRow(FIELD_LINES);
        editor.setMargin(1, 0);
        editor.setDisplayRow(0xFFFFFF);
        // The view matches the box pressField tests: FIELD_WIDTH by fieldHeight.
        editor.setViewSize(FIELD_WIDTH, this.fieldHeight, (byte) 0);
        // unnamed.Graphics is spelled out because java.awt.Graphics holds that simple name in this
        // file; it gets the width table and the line height.
        editor.attachBuffer(new unnamed.Graphics(advances, metrics.getHeight()), 0);
        ComponentSlot slot = new ComponentSlot(editor);
        slot.submitAction = new Object[0];
        this.textField = new ComponentHolder(new InputWidget(editor), slot);
        this.keyboard = new InputHandler();
        this.keyboard.setTarget(this.textField, 114546440);
        // Turned off so Tab and Shift+Tab reach the key listener instead of moving focus.
        canvas.setFocusTraversalKeysEnabled(false);
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // Keys outside keyCode's table give -1 and skip both the pressed state and the
                // field.
                int code = keyCode(event.getKeyCode());
                // The client's monitor keeps key handling from running in the middle of a frame's
                // packet handling, engine step or field drawing.
                synchronized (client.this) {
                    if (code >= 0) {
                        // pressed is indexed by the client's code, so it needs at least 106
                        // entries, for the largest code, 105.
                        keyHandler.pressed[code] = true;
                    }
                    if (code >= 0 && client.this.keyboard.onKeyPressed(code)) {
                        // A key the field used is consumed, so other AWT listeners don't act on
                        // it.
                        event.consume();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent event) {
                int code = keyCode(event.getKeyCode());
                synchronized (client.this) {
                    if (code >= 0) {
                        keyHandler.pressed[code] = false;
                        client.this.keyboard.onKeyUp(code);
                    }
                }
            }

            @Override
            public void keyTyped(KeyEvent event) {
                synchronized (client.this) {
                    // Every typed character comes through here, whatever keyCode says of its key.
                    if (client.this.keyboard.offerChar(event.getKeyChar())) {
                        event.consume();
                    }
                }
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // Focus comes first, so keys after a click reach the canvas.
                canvas.requestFocus();
                synchronized (client.this) {
                    // Window coordinates are made relative to the field's top-left corner.
                    client.this.pressField(event.getX() - FIELD_X, event.getY() - FIELD_Y, event.isShiftDown());
                }
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                synchronized (client.this) {
                    // A drag has no bounds check: one past the field passes coordinates outside
                    // it, negative ones included, to dragTo.
                    ComponentHolder.getEditor(client.this.textField, 0).dragTo(event.getX() - FIELD_X, event.getY() - FIELD_Y);
                }
            }
        };
        // One adapter serves both: presses come through the mouse listener, drags through the
        // motion listener.
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
    }

    /**
     * The client's key code for an AWT key, or -1 for a key the client does not use.
     */
    static int keyCode(int awtKey) {
        switch (awtKey) {
            case KeyEvent.VK_ESCAPE: return 13;
            case KeyEvent.VK_ENTER: return 84;
            case KeyEvent.VK_BACK_SPACE: return 85;
            case KeyEvent.VK_DELETE: return 101;
            case KeyEvent.VK_LEFT: return 96;
            case KeyEvent.VK_RIGHT: return 97;
            case KeyEvent.VK_UP: return 98;
            case KeyEvent.VK_DOWN: return 99;
            case KeyEvent.VK_HOME: return 102;
            case KeyEvent.VK_END: return 103;
            case KeyEvent.VK_PAGE_UP: return 104;
            case KeyEvent.VK_PAGE_DOWN: return 105;
            case KeyEvent.VK_SHIFT: return 81;
            case KeyEvent.VK_CONTROL: return 82;
            case KeyEvent.VK_A: return 48;
            case KeyEvent.VK_X: return 65;
            case KeyEvent.VK_C: return 66;
            case KeyEvent.VK_V: return 67;
            // Every other key, most letters and all digits included, maps to -1; its character
            // still arrives through keyTyped.
            default: return -1;
        }
    }

    /**
     * A press inside the field focuses it and places the caret (Shift extends the selection); a
     * press outside releases it.
     */
    void pressField(int x, int y, boolean extend) {
        // A half-open box: x from 0 to 759 and y from 0 to fieldHeight - 1, so x 760 is outside.
        boolean inside = x >= 0 && y >= 0 && x < FIELD_WIDTH && y < this.fieldHeight;
        // A press outside sets no target, so keys stop going to the field.
        this.keyboard.setTarget(inside ? this.textField : null, 114546440);
        if (inside) {
            ComponentHolder.getEditor(this.textField, 0).pointerPressed(x, y, false, extend);
        }
    }

    void runFrames() {
        long last = System.nanoTime();
        while (this.running) {
            long now = System.nanoTime();
            // Seconds since the last frame, capped at 1: a 3 s stall passes 1.0, and the first
            // frame gets nearly 0.
            this.frame(Math.min(1.0, (now - last) / 1e9));
            last = now;
            try {
                // The sleep comes after the frame, so a slow frame lengthens the period; the lost
                // time is not made up.
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the thread at once.
                return;
            }
        }
    }

    /**
     * One frame, delta seconds after the last: the incoming packets are handled, the window's size
     * is kept for the scripts, the friend notices that are due are shown, the engine steps
     * (SpotAnimEntity.updateAll: the game cycle advances by the client ticks that passed, the tick
     * listener drives a scene load in progress, the text field is refreshed, the audio tick runs,
     * and the world views' actors, spot animations and graphics objects play on), and the window
     * is drawn.
     */
    void frame(double delta) {
        if (connection != null) {
            // Drains everything the connection has queued so far; each entry holds the packet kind
            // and its payload bytes.
            for (Object[] packet; (packet = connection.incoming.poll()) != null; ) {
                // The lock is taken per packet, so input events can run between packets.
                synchronized (this) {
                    handlePacket((ServerPacket) packet[0], new ByteBuffer((byte[]) packet[1]));
                }
            }
        }
        synchronized (this) {
            // The sizes are multiplied in, as their readers decode them.
            Screen.width = Client.clipboard.size.width * 771473187;
            Viewport.height = Client.clipboard.size.height * 1567573247;
            FriendManager.expireFriendsStatic(friendManager, -274105289);
            SpotAnimEntity.updateAll(delta);
        }
        // getGraphics gives null while the canvas isn't displayable, and then nothing is drawn
        // this frame.
        Graphics g = Client.clipboard.component.getGraphics();
        if (g != null) {
            // At least 1 by 1, because BufferedImage rejects a zero size.
            BufferedImage image = new BufferedImage(Math.max(1, Client.clipboard.size.width),
                    Math.max(1, Client.clipboard.size.height), BufferedImage.TYPE_INT_RGB);
            Graphics back = image.getGraphics();
            back.setColor(Color.BLACK);
            back.fillRect(0, 0, image.getWidth(), image.getHeight());
            // Only the field drawing needs the lock; the blit below runs without it.
            synchronized (this) {
                if (this.textField != null) {
                    this.drawTextField(back);
                }
            }
            back.dispose();
            // Everything is composed off-screen first, so the canvas only ever shows whole frames.
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
    }

    /**
     * The engine's tick listener: drives a scene load in progress.
     */
    @Override
    public void onTick(double delta) {
        if (sceneLoading) {
            // Called on every engine tick while sceneLoading is set.
            NameEntry.beginLoad(Scene.currentPlayerGroup, (byte) 0);
        }
    }

    /**
     * Hands one incoming packet's payload to the code that reads it.
     */
    static void handlePacket(ServerPacket kind, ByteBuffer payload) {
        switch (kind) {
            case FRIEND_LIST:
                // The end is the payload length, so a friend-list packet holds records and nothing
                // else; the ignore list below is read the same way.
                friendManager.addFriendEntry(payload, payload.data.length);
                break;
            case IGNORE_LIST:
                friendManager.addIgnoreEntry(payload, payload.data.length);
                break;
            case CLAN_DELTA:
                // The delta is read whole first, then applied.
                ClanChannelDelta.read(payload, payload.data.length).apply();
                break;
            case LOAD_SCENE:
            case LOAD_INSTANCE:
                // Dropped, not queued, so the staged fields below are never overwritten while a
                // load runs.
                if (sceneLoading) {
                    logger.warn("{} while a scene is loading: dropped", kind);
                    break;
                }
                TileGrid2 grid = new TileGrid2();
                // The zone's x, then its y, each an unsigned short.
                SceneLoader.nextZoneX = ByteBuffer.readUnsignedShortInternal(payload, 0);
                SceneLoader.nextZoneY = ByteBuffer.readUnsignedShortInternal(payload, 0);
                SceneLoader.nextInstance = kind == ServerPacket.LOAD_INSTANCE;
                if (SceneLoader.nextInstance) {
                    // The bits are read from a copy that starts at the payload's position; that
                    // position is then written back, so the byte reads below continue after the
                    // bit section.
                    BitPacketBuffer bits = new BitPacketBuffer(payload.data.length);
                    System.arraycopy(payload.data, 0, bits.data, 0, payload.data.length);
                    bits.position = payload.position;
                    TileGrid2.loadTiles(grid, bits, 4, 13, 13, (byte) 0);
                    payload.position = bits.position;
                } else {
                    // Without an instance, the grid is filled around the zone.
                    grid.fillKeysAround(SceneLoader.nextZoneX, SceneLoader.nextZoneY, (byte) 0);
                }
                SceneLoader.nextGrid = grid;
                SceneLoader.nextSections = new ArrayList<>();
                // A count byte, then for each section a kind byte (0 a RegionTileMap, anything
                // else a SceneRegion) followed by its data.
                for (int count = payload.readUnsignedByte((byte) 0); count > 0; --count) {
                    TileMap section = payload.readUnsignedByte((byte) 0) == 0 ? new RegionTileMap() : new SceneRegion();
                    section.decode(payload, 0);
                    SceneLoader.nextSections.add(section);
                }
                // An optional world view id last: the scene goes to that view.
                PlayerGroup target = payload.positionValue() + 2 <= payload.data.length
                        ? WorldViewManager.main.getView(ByteBuffer.readUnsignedShortInternal(payload, 0), (byte) 0) : null;
                // With no id, or an id that names no view, the scene goes to sceneView, which is
                // made once and reused by every later load.
                if (target == null && sceneView == null) {
                    sceneView = new PlayerGroup(0, SceneLoader.SIZE, SceneLoader.SIZE, 0, SpawnMode.DEFAULT);
                }
                Scene.currentPlayerGroup = target != null ? target : sceneView;
                // A load while in the game keeps IN_GAME; any other state becomes LOADING_SCENE.
                if (ClientState.currentState != ClientState.IN_GAME) {
                    ClientState.currentState = ClientState.LOADING_SCENE;
                }
                SceneHolder.activeGroup = Scene.currentPlayerGroup;
                // From here on, onTick drives the load on each engine step.
                sceneLoading = true;
                logger.info("{}: loading a scene in state {}", kind, ClientState.currentState.getStateId());
                break;
            case QUEUE_SOUND_EFFECT: {
                // These three shorts are big-endian; the fields after them are single unsigned
                // bytes.
                int id = payload.readUnsignedShortBE();
                int loops = payload.readUnsignedByte((byte) 0);
                int delay = payload.readUnsignedShortBE();
                int view = payload.readUnsignedShortBE();
                int x = payload.readUnsignedByte((byte) 0);
                int y = payload.readUnsignedByte((byte) 0);
                int range = payload.readUnsignedByte((byte) 0);
                int inner = payload.readUnsignedByte((byte) 0);
                boolean elsewhere = payload.readUnsignedByte((byte) 0) != 0;
                // x, y and range are each one byte, so the packing doesn't overlap: x 10, y 20,
                // range 5 give 0x0A1405, which is 660485; inner is stored plus one, so 0 becomes
                // 1.
                AudioManager.effects.entries.add(new EffectEntry(id, loops, delay, view, x << 16 | y << 8 | range, inner + 1, elsewhere));
                break;
            }
            case CREATE_WORLD_VIEW: {
                int id = ByteBuffer.readUnsignedShortInternal(payload, 0);
                int x = ByteBuffer.readUnsignedShortInternal(payload, 0);
                int y = ByteBuffer.readUnsignedShortInternal(payload, 0);
                int width = ByteBuffer.readUnsignedShortInternal(payload, 0);
                int height = ByteBuffer.readUnsignedShortInternal(payload, 0);
                // The view is made with its size first, then moved to x, y.
                PlayerGroup view = WorldViewManager.main.addView(id, width, height, 0, SpawnMode.DEFAULT, (byte) 0);
                view.setPosition(x, y);
                // Its world entity in the top-level view carries it.
                WorldViewManager.main.currentView().worldEntities.put(new HashNode(id, view), id);
                break;
            }
            case ADD_NPC: {
                int id = ByteBuffer.readUnsignedShortInternal(payload, 0);
                int index = ByteBuffer.readUnsignedShortInternal(payload, 0);
                PlayerGroup view = WorldViewManager.main.getView(id, (byte) 0);
                // An NPC for a view the client doesn't know is dropped.
                if (view != null) {
                    view.npcs.put(index, new Npc(index));
                }
                break;
            }
            case DESTROY_WORLD_VIEW: {
                int id = ByteBuffer.readUnsignedShortInternal(payload, 0);
                WorldViewManager.main.destroyView(id, 0);
                // Once its despawn is posted, the world entity leaves the top-level view.
                LinkedNode entity = WorldViewManager.main.currentView().worldEntities.get(id);
                if (entity != null) {
                    entity.unlink();
                }
                break;
            }
            case PLAY_SEQUENCE:
                playSequence(WorldViewManager.main, payload);
                break;
            case GRAPHICS_OBJECT: {
                // Every field is read before the view check; an unknown view drops the object.
                PlayerGroup view = WorldViewManager.main.getView(payload.readUnsignedShortDefault(), (byte) 0);
                int id = payload.readUnsignedShortDefault();
                int level = payload.readUnsignedByte((byte) 0);
                // x and y go through TilePosition.chunkOffsetOf before they are stored.
                int x = TilePosition.chunkOffsetOf(payload.readUnsignedShortDefault(), 0);
                int y = TilePosition.chunkOffsetOf(payload.readUnsignedShortDefault(), 0);
                int z = payload.readUnsignedShortDefault();
                int delay = payload.readUnsignedShortDefault();
                if (view != null) {
                    // It starts at the current decoded game cycle, and delay goes along unchanged.
                    view.graphicsObjects.add(new SpotAnimation(view, id, level, x, y, z, gameCycle * -1675823537, delay));
                }
                break;
            }
            case SPOT_ANIM: {
                PlayerGroup view = WorldViewManager.main.getView(payload.readUnsignedShortDefault(), (byte) 0);
                int index = payload.readUnsignedShortDefault();
                // Signed: a negative id clears the NPC's spot animation.
                int id = payload.readSignedShortChecked(1156269875);
                int height = payload.readUnsignedShortDefault();
                int delay = payload.readUnsignedShortDefault();
                // An unknown view gives an empty loop; every NPC with the index is updated, not
                // just the first.
                for (Npc npc : view == null ? java.util.List.<Npc>of() : view.npcs()) {
                    if (npc.index == index) {
                        // It starts delay cycles after the current one.
                        npc.spotAnim = id < 0 ? null : new SpotAnimEntity(id, height, gameCycle * -1675823537 + delay, npc);
                    }
                }
                break;
            }
            default:
                // Any other kind is logged, and its payload is ignored.
                logger.warn("no handler for {}", kind);
        }
    }

    /**
     * Takes a finished scene load: the scene becomes the world view's, its map areas' ambient
     * sounds are made and the client is in the game.
     */
    static void onLoaderReady(SceneLoader loader) {
        // The loader becomes the view's scene, and its heights become the view's tiles.
        loader.group.scene = loader;
        loader.group.tiles = loader.heights;
        GameConstants.tileMap = loader;
        AreaSoundSource.loadScene(loader);
        ClientState.currentState = ClientState.IN_GAME;
        // Every refusal the loader collected is logged; none of them stops the load.
        for (String refusal : loader.refused) {
            logger.warn("scene: refused {}", refusal);
        }
        // Both ends are inclusive, hence SIZE - 1.
        logger.info("scene loaded: tiles {},{} to {},{}{}", loader.baseX, loader.baseY, loader.baseX + SceneLoader.SIZE - 1,
                loader.baseY + SceneLoader.SIZE - 1, loader.instance ? " (instance)" : "");
    }

    /**
     * PLAY_SEQUENCE: the NPC with an index in a world view plays a sequence (-1 stops it). The
     * payload: u16 view id, u16 NPC index, i16 sequence id.
     */
    static void playSequence(WorldViewManager views, ByteBuffer payload) {
        // All three fields are read before the view check, so an unknown view still consumes the
        // whole payload.
        PlayerGroup view = views.getView(payload.readUnsignedShortDefault(), (byte) 0);
        int index = payload.readUnsignedShortDefault();
        int id = payload.readSignedShortChecked(1156269875);
        if (view == null) {
            return;
        }
        // Every NPC with the index gets the sequence.
        for (Npc npc : view.npcs()) {
            if (npc.index == index) {
                npc.animState.setAnimation(id);
            }
        }
    }

    /**
     * Draws the field: its box, the selection, the text and, while it blinks on, the caret. Glyph
     * positions are from the text origin, which sits at the alignment offset less the scroll.
     */
    void drawTextField(Graphics g) {
        TextEditor editor = ComponentHolder.getEditor(this.textField, 0);
        Buffer3 buffer = editor.getBuffer((byte) 0);
        int lineHeight = Buffer3.lineHeight(buffer, 0);
        // The text origin; glyph and caret positions are relative to it.
        Point origin = editor.getCaretPoint((byte) 0);
        // For example, an origin x of 0 scrolled by 40 puts the text at FIELD_X - 40, so its first
        // 40 pixels fall left of the clip.
        int x = FIELD_X + (Integer) origin.first - editor.getOffsetXAlt(0);
        int y = FIELD_Y + (Integer) origin.second - editor.getOffsetY((byte) 0);
        g.setColor(editor.isFocused() ? Color.GRAY : Color.DARK_GRAY);
        // drawRect covers width + 1 pixels, so the box runs from FIELD_X - 3 to FIELD_X +
        // FIELD_WIDTH + 2, leaving 2 clear pixels on each side.
        g.drawRect(FIELD_X - 3, FIELD_Y - 3, FIELD_WIDTH + 5, this.fieldHeight + 5);
        // The clip is set after the box, so the box stays whole while scrolled text and selection
        // stay inside the field.
        g.clipRect(FIELD_X, FIELD_Y, FIELD_WIDTH, this.fieldHeight);
        TextRange selection = editor.getSelectionView(0);
        g.setColor(new Color(0x3050A0));
        // The selection is filled one character at a time, each as wide as its one-character
        // range, at glyph coordinates decoded with their factors.
        for (int i = 0; i < TextRange.lengthOf(selection, (byte) 0); i++) {
            Glyph glyph = TextRange.charAtOf(selection, i);
            TextRange one = Buffer3.range(buffer, selection.start * 1910308051 + i, selection.start * 1910308051 + i + 1, 0);
            g.fillRect(x + glyph.x * 1772748085, y + glyph.y * 1209571599, TextRange.widthOf(one), lineHeight);
        }
        g.setColor(new Color(buffer.getTextColor(0)));
        g.setFont(this.fieldFont);
        for (int i = 0; i < buffer.length(0); i++) {
            Glyph glyph = buffer.glyphAt(i, 0);
            // Newlines hold a position but draw nothing.
            if (glyph.character != '\n') {
                // Each character is drawn alone at the editor's layout position, on the baseline
                // fieldAscent below its top.
                g.drawString(String.valueOf(glyph.character), x + glyph.x * 1772748085, y + glyph.y * 1209571599 + this.fieldAscent);
            }
        }
        if (editor.isCursorBlinkOn((byte) 0)) {
            Point caret = TextRange.positionOf(Buffer3.range(buffer, 0, editor.getCaretRow(), 0), 0);
            // A bar 2 pixels wide and one line high, offset from the same origin as the glyphs.
            g.fillRect(x + (Integer) caret.first, y + (Integer) caret.second, 2, lineHeight);
        }
    }

    public void stop() {
        // Cleared first, so the loop leaves at its next check.
        this.running = false;
        // No join when the frame thread itself calls stop, since a thread joining itself would
        // wait forever.
        if (this.frameLoop != null && this.frameLoop != Thread.currentThread()) {
            try {
                // Waiting first means no frame is still draining packets or drawing while the
                // connection and window go away.
                this.frameLoop.join();
            } catch (InterruptedException e) {
                // The interrupt is set again so the caller can see it.
                Thread.currentThread().interrupt();
            }
        }
        if (connection != null) {
            connection.close();
        }
        if (taskExecutor != null) {
            taskExecutor.shutdownExecutor(0);
            // Nulled so that a second stop skips it.
            taskExecutor = null;
        }
        if (this.frame != null) {
            this.frame.dispose();
        }
    }
}
