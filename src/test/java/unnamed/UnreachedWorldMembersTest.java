/*
 * Calls world, login, menu and drawing members that the running program does not reach yet,
 * against a small world built the way the server builds one. Before each test a new client is made
 * whose callback drops all events, a fresh WorldViewManager becomes WorldViewManager.main with an
 * active top-level view, and packets create view 5 and add npcs 7 and 8 to it. Tests then set the
 * statics and fields a member reads, call it, and check both its result and the shared state it
 * changes. Statics that a test borrows, such as Scene.currentPlayerGroup, OpTable.selected and
 * client.menu, are set back by that test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * World, login and menu members that no job of the running program reaches yet.
 */
class UnreachedWorldMembersTest {

    client game;
    WorldViewManager views;

    @BeforeEach
    void start() {
        // Events are dropped, since these tests look at state only.
        this.game = new client(event -> { });
        // The manager is installed as main so that the packets below build their views in it.
        this.views = WorldViewManager.main = new WorldViewManager();
        TaskExecutor.activeWorldView = this.views.createActiveView(0, 0, 0, 0);
        // The five shorts give view id 5, position 10,20 and size 8x8, as the listing in
        // WorldViewTest shows.
        packet(ServerPacket.CREATE_WORLD_VIEW, "0005 000a 0014 0008 0008");
        packet(ServerPacket.ADD_NPC, "0005 0007");
        packet(ServerPacket.ADD_NPC, "0005 0008");
    }

    /**
     * Turns spaced hex into bytes and hands them to the client as one packet of the given kind.
     */
    static void packet(ServerPacket kind, String hex) {
        client.handlePacket(kind, new ByteBuffer(HexFormat.of().parseHex(hex.replace(" ", ""))));
    }

    @Test
    void aRemovedGroundItemLeavesTheNextOnTopAndAnEmptiedTileShowsNone() {
        PlayerGroup view = this.views.getView(5, (byte) 0);
        // Tile 2,3 on plane 0 gets a new stack, with the coins first and the bones under them.
        EntryQueue stack = view.groundStacks[0][2][3] = new EntryQueue();
        GroundItem coins = new GroundItem(995, 10);
        GroundItem bones = new GroundItem(526, 1);
        stack.addLast(coins);
        stack.addLast(bones);
        // Only an item matching both id and quantity goes; the tile is refreshed on the scene's view.
        PlayerGroup scene = Scene.currentPlayerGroup;
        // The scene's view is borrowed and restored once both removals that refresh it are done.
        Scene.currentPlayerGroup = view;
        // Quantity 11 against the coins' 10, so nothing goes.
        TileLayer.removeObject(view, 0, 2, 3, 995, 11, (byte) 5);
        assertSame(coins, stack.first());
        // The scene's view through ClientPreferences.renderRect.
        ClientPreferences.renderRect(0, 2, 3, 995, 10, 0);
        Scene.currentPlayerGroup = scene;
        // The bones are now top of the stack and are shown at the tile's packed position.
        assertSame(bones, view.shownItems.get(TilePosition.pack(0, 2, 3, 0)));
        // Taking the last item out sets the tile's stack to null, not to an empty queue, and drops
        // its shown entry.
        TaskExecutor.removeObjectAt(view, 0, 2, 3, 526, 1, 0);
        assertNull(view.groundStacks[0][2][3]);
        assertTrue(view.shownItems.isEmpty());

        // Only that a target is set is checked, not its value.
        StringOptions.setTarget(coins, new Vector3(1, 2, 3));
        assertNotNull(coins.target);
    }

    @Test
    void entriesSortByTheirFirstKeyThenTheSecond() {
        // Each createEntry call adds one entry to the emptied array, so the four keys fill indices
        // 0 to 3.
        EntryTable.entries = new SortableEntry[0];
        int[][] keys = {{2, 1}, {1, 9}, {2, 0}, {3, 5}};
        for (int[] k : keys) {
            MapRegion.createEntry(0).keys = k;
        }
        // With these arguments the range 0..3 is sorted by first key descending and, on equal
        // first keys, by second key ascending, which puts 2.0 before 2.1.
        TaskExecutor.quickSortEntries(0, 3, 0, true, 1, false, -973622884);
        List<String> order = new ArrayList<>();
        for (SortableEntry e : EntryTable.entries) {
            order.add(e.keys[0] + "." + e.keys[1]);
        }
        assertEquals(List.of("3.5", "2.0", "2.1", "1.9"), order);

        ComparatorUtil util = new ComparatorUtil();
        util.position = 4;
        TileLayer.clearOffset(util);
        assertEquals(0, util.position);
        // reset uses the object it is given, so null throws NullPointerException.
        assertThrows(NullPointerException.class, () -> ClanMemberAdd.reset(null));
    }

    @Test
    void aRememberedNameIsRestoredAndOnlyASixDigitCodeIsAccepted() {
        // The login name starts empty and the step at 5, so the restore can be seen to change
        // both.
        WorldViewManager.preferences = new ClientPreferences();
        WorldViewManager.preferences.rememberedUsername = "Zezima";
        LoginState.loginName = "";
        LoginFlow.step = 5;
        TaskExecutor.restoreLoginName(0);
        assertEquals("Zezima", LoginState.loginName);
        assertTrue(client.loginNameRestored);
        assertEquals(0, LoginFlow.step);
        // The key is trimmed, lower-cased, and has its underscore turned into a space.
        ClanMemberUpdate.setLookupName(" Some_Name ", (byte) 0);
        assertEquals("some name", LoginState.lookupKey);

        // Five digits are refused: the label is kept and the packet writer stays off.
        SizedLocation.defaultLabel = "12345";
        PacketWriter.active = false;
        TileGrid.parseEnteredCode(16711936);
        assertEquals("12345", SizedLocation.defaultLabel);
        assertFalse(PacketWriter.active);
        // Six digits are taken: the number is stored, the label emptied, the packet writer
        // switched on and the login step moved to 20.
        SizedLocation.defaultLabel = "123456";
        TileGrid.parseEnteredCode(0);
        assertEquals(123456, ValueTableHelper.counter * -1176458971);
        assertEquals("", SizedLocation.defaultLabel);
        assertTrue(PacketWriter.active);
        assertEquals(20, LoginFlow.step);
        // Six characters with a letter among them make it throw.
        SizedLocation.defaultLabel = "12a456";
        assertThrows(RuntimeException.class, () -> TileGrid.parseEnteredCode(16711936));
    }

    @Test
    void cooldownsRunOutOnceAndTrackedNpcsAreRefreshed() {
        PlayerGroup view = this.views.getView(5, (byte) 0);
        Npc npc = view.npcs.get(8);
        npc.cooldown = 2 * 98943793;
        npc.cooldownData = "text";
        SceneObject object = new SceneObject();
        object.cooldown = 98943793;
        object.cooldownData = "text";
        view.objects.add(object);
        // A null entry in the objects list is passed over without failing.
        view.objects.add(null);
        client.trackedIndices.indices = new int[] {7, 8, 9};
        client.trackedIndices.count = 3 * -9684059;
        client.localIndex = 7 * -1002963185;
        SceneRegion.tickCooldowns(0);
        // After one tick the npc reads 1 and keeps its data, while the object's data is already
        // gone.
        assertEquals(1, npc.cooldown * -997542447);
        assertEquals("text", npc.cooldownData);
        assertNull(object.cooldownData);
        // Two more ticks bring the npc to 0 and clear its data; the extra tick leaves it at 0, so
        // the count runs out once.
        SceneRegion.tickCooldowns(0);
        SceneRegion.tickCooldowns(0);
        assertEquals(0, npc.cooldown * -997542447);
        assertNull(npc.cooldownData);
        // notifyPlayers runs with this argument and throws with 0.
        SceneRegion.notifyPlayers(view, -2118970204);
        assertThrows(RuntimeException.class, () -> SceneRegion.notifyPlayers(view, 0));
    }

    @Test
    void theFirstValueRangeHoldingTheValueMatches() {
        Group group = new Group();
        group.prepare(1, 0, null, 0);
        group.sources.add(new int[] {1, 4, 7});
        ArrayList<ValueRange> ranges = new ArrayList<>();
        ranges.add(new ValueRange(65535, 0, 10, 20));
        ranges.add(new ValueRange(0, 0, 3, 3));
        // Table 1 holds two ranges under key 42, tried in list order.
        group.tables.get(1).put(42, ranges);
        int[] data = {5, 0x35};
        // data[0] = 5 is outside 10..20; bits 4-7 of data[1] are 3.
        assertEquals(1, SceneRegion.findMatchIndex(group, 1, 42, data));
        data[0] = 20;
        // 20 is the top of 10..20 and counts as inside, so the first range now matches and wins
        // over the second.
        assertEquals(0, SceneRegion.findMatchIndex(group, 1, 42, data));
        // Key 41 has nothing in table 1, and table 2 was never filled, so both give -1.
        assertEquals(-1, SceneRegion.findMatchIndex(group, 1, 41, data));
        assertEquals(-1, SceneRegion.findMatchIndex(group, 2, 42, data));
    }

    @Test
    void theTargetKindPicksTheViewAndAComponentIsLaidOutInItsParent() {
        client.targetPacked = 5 * 1498799321;
        TileRef.type.code = 0;
        // With kind 0 the packed value is taken as a view id, and view 5 is returned.
        assertSame(this.views.getView(5, (byte) 0), MathUtil.resolveTarget((byte) 0));
        TileRef.type.code = 2 * 265588341;
        // The next kind ignores the packed value and gives the current view.
        assertSame(this.views.currentView(), MathUtil.resolveTarget((byte) 0));
        TileRef.type.code = 3 * 265588341;
        // For the last kind the packed value is a tile position; 12,22 lies in view 5, which
        // covers x 10 to 17 and y 20 to 27.
        client.targetPacked = TilePosition.pack(0, 12, 22, 0) * 1498799321;
        assertSame(this.views.getView(5, (byte) 0), MathUtil.resolveTarget((byte) 0));

        ComponentHolder root = new ComponentHolder(null, null);
        ComponentHolder parent = new ComponentHolder(null, null);
        ComponentHolder child = new ComponentHolder(null, null);
        // The child's parent is looked up among the root's entries; here it is entry 1, which is
        // 100 by 50.
        root.entries = new ComponentHolder[] {root, parent, child};
        parent.width = 100 * -2003030533;
        parent.height = 50 * 79469753;
        child.width = 40 * -2003030533;
        child.locationId = 1 * 1995802935;
        LocationStore store = new LocationStore();
        store.component = root;
        // The child keeps its width of 40, takes the parent's height of 50, and is centred across
        // the parent at (100 - 40) / 2 = 30 with y 0.
        MathUtil.updateLocation(child, 800, 600, store, null, -616671676);
        assertEquals(List.of(40, 50, 30, 0), List.of(child.width * -1223437005, child.height * 124430729, child.worldX * -450643537, child.regionId * 214412161));
        // With no parent the given size stands in.
        child.locationId = -1 * 1995802935;
        // x = (800 - 40) / 2 = 380, and with the height of 50 from the first layout, y = (600 -
        // 50) / 2 = 275.
        MathUtil.updateLocation(child, 800, 600, store, null, -616671676);
        assertEquals(List.of(380, 275), List.of(child.worldX * -450643537, child.regionId * 214412161));
    }

    @Test
    void aMissingOverlayIsStillMadeAndCachedOnce() {
        // The archive at src/main/cache/2 has no entry 77, yet loadOverlay makes an empty
        // definition of size 0.
        ObjectDefinition.archive = new Archive(new java.io.File("src/main/cache/2"));
        ObjectDefinition.cache = new LinkedCache(8);
        ObjectDefinition first = MathUtil.loadOverlay(77, (byte) 0);
        assertEquals(0, first.size);
        // The second load returns that same object from the eight-entry cache instead of building
        // another.
        assertSame(first, MathUtil.loadOverlay(77, (byte) 0));
        // Another trailing argument, 1, makes it throw even though 77 is cached.
        assertThrows(RuntimeException.class, () -> MathUtil.loadOverlay(77, (byte) 1));
    }

    @Test
    void drawingHelpersTestCirclesDrawClippedTextAndConvertNumbers() {
        // The box's nearest point to (5,5) is (3,3), 8 away squared.
        assertFalse(DrawUtil.withinRadius(new Shape(5, 5, 2), 0, 0, 3, 3, 0));
        // Radius 3 squared is 9, which reaches the 8; radius 2 squared is 4, which falls short.
        assertTrue(DrawUtil.withinRadius(new Shape(5, 5, 3), 0, 0, 3, 3, 0));
        // An index 16384 past 5 reads the same sinTable entry as index 5.
        assertEquals(RenderEngine.sinTable[5], DrawUtil.lookupTable(16384 + 5, 0));
        // 98304 = 1.5 × 65536, so the value has 16 fraction bits.
        assertEquals(1.5, ClanMember.fixedToDouble(98304, (byte) 0));

        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // Text is drawn to the static Graphics.surface, here this 40 by 20 image, which starts
        // black.
        Graphics.surface = image.getGraphics();
        int[] advances = new int[128];
        java.util.Arrays.fill(advances, 8);
        Graphics font = new Graphics(advances, 12);
        // Five Ws at 8 each are 40 wide, but the text is clipped to a 20-wide box from x 0, so
        // only the left half may change.
        DrawUtil.drawText(font, "WWWWW", 0, 15, 20, 20, 0xFF0000);
        assertEquals(0xFF0000, Graphics.colour);
        int inside = 0;
        int outside = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                // Only the RGB bits are compared, since getRGB also returns alpha.
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0) {
                    if (x < 20) inside++; else outside++;
                }
            }
        }
        assertTrue(inside > 0);
        assertEquals(0, outside);
    }

    @Test
    void aClickTakesTheTopEntryUnlessTheSelectedItemIsGone() {
        // client.menu is static, and the next test sets its count to 0 before use.
        MenuBuilder.addEntry("Walk here", "", 23, 0, 0, 0, -1, false, 0, 0);
        MenuBuilder.addEntry("Take", "Coins", 20, 995, 1, 2, -1, false, 0, 0);
        assertEquals(2, client.menu.optionCount * -930898849);
        // The selection names slot 3 and item 995, which the game's slotItems do not hold yet.
        OpTable.selected = new ItemSelection(3, 995);
        // The item left its slot: the menu opens instead.
        ClanMember.handleClick(10, 20, -1408527221);
        assertTrue(client.menu.open);
        assertEquals(2, client.menu.optionCount * -930898849);
        // With the item back in slot 3, the click runs the top entry, closes the menu and clears
        // its entries.
        this.game.slotItems.put(3, 995);
        ClanMember.handleClick(10, 20, -1408527221);
        assertFalse(client.menu.open);
        assertEquals(0, client.menu.optionCount);
        OpTable.selected = null;
    }

    @Test
    void anObjectsMenuOffersItsActionsWithItsLevelColouredAgainstThePlayers() {
        client.menu.optionCount = 0;
        SceneObject guard = new SceneObject();
        guard.name = "Guard";
        // A guard without a definition adds nothing.
        ClanMemberAdd.drawPlayerMenu(guard, 4, 0, 0, 0, 0);
        assertEquals(0, client.menu.optionCount);
        guard.definition = new ObjectDefinition();
        guard.definition.actions = new String[] {"Talk-to", null, "Attack", null, null};
        guard.definition.attackAction = 2;
        guard.definition.combatLevel = 60 * 1885711925;
        PlayerStats.combatLevel = 50;
        ClanMemberAdd.drawPlayerMenu(guard, 4, 0, 0, 0, 0);
        MenuBuilder menu = client.menu;
        // The two non-null actions give opcodes 9 and 11, and one more entry with 1003 follows
        // them.
        assertEquals(List.of(9, 11, 1003), List.of(menu.opcodes[0], menu.opcodes[1], menu.opcodes[2]));
        // The name is yellow and the level red, as it is 10 above the player's 50.
        assertEquals("<col=ffff00>Guard<col=ff0000> 60", menu.targets[0]);
        // Owner-only objects offer nothing to anyone but their owner; an item in hand is only used.
        menu.optionCount = 0;
        guard.definition.ownerOnly = true;
        ClanMemberAdd.drawPlayerMenu(guard, 4, 0, 0, 0, 0);
        assertEquals(0, menu.optionCount);
        guard.definition.ownerOnly = false;
        client.itemSelectionState = -211546599;
        ClanMemberAdd.drawPlayerMenu(guard, 4, 0, 0, 0, 0);
        client.itemSelectionState = 0;
        assertEquals(1, menu.optionCount * -930898849);
        assertEquals(7, menu.opcodes[0]);
        // Emptying the static menu keeps these entries out of later tests.
        menu.optionCount = 0;
    }

    @Test
    void aSizedLocationTakesItsSlotsFootprintTargetsResolveAndAnActorGetsReady() {
        // Slot 7 gets a 2 by 3 footprint, which a location built with 7 reports as its width and
        // depth.
        SlotData.get(7, 0).footprint = new Footprint(2, 3);
        SizedLocation location = new SizedLocation(null, null, 7, null);
        assertEquals(List.of(7, 2, 3), List.of(location.getPriority(0), location.getWidth(), location.getDepth()));
        // Slot 8 has no footprint set here and is 0 tiles wide.
        assertEquals(0, new SizedLocation(null, null, 8, null).getWidthTiles());
        assertNull(SizedLocation.resolveObject(-1, 0));
        assertArrayEquals(new long[0], (long[]) SizedLocation.resolveObject(1, 0));

        SlotTable table = SlotTable.kindOne;
        table.values = new int[] {4, 9};
        table.current = SlotTable.kindTwo;
        // Index 1 of kindOne's values, 9, is written to its current table, kindTwo, and not to
        // kindOne.
        SizedLocation.setSlotValue(table, 1);
        assertEquals(9, SlotTable.kindTwo.value * -661977895);

        // An actor is ready once its state shows an overlay with an id.
        Canvas actor = new Canvas();
        actor.state = new Block();
        actor.state.type = ObjectType.OVERLAY;
        actor.state.overlay = Overlay.PRIMARY;
        actor.state.overlayData = -1 * 1672039261;
        assertFalse(TileGrid.isReady(actor));
        actor.state.overlayData = 3 * 1672039261;
        assertTrue(TileGrid.isReady(actor));

        CollisionMap map = new CollisionMap(4, 4);
        map.flags[1][2] = 0x100;
        // The two coordinate arguments go in the flags array's own order, [1][2].
        assertEquals(0x100, TaskExecutor.getFlagsAt(map, 1, 2));
    }
}
