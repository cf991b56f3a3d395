/*
 * Exercises the low-level building blocks one at a time: tagged exceptions, the linked queue and
 * its iterators, the key-indexed hash table, the LRU cache, three comparators, the socket
 * connection with its cipher-keyed opcodes, layer commands and storage, and the resize listener.
 * Each test builds its objects fresh, except that the connection test installs and then shuts down
 * client.taskExecutor and the projection check replaces the static ProjectionComparator.projector.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class FoundationTest {

    /**
     * Collects everything an iterator yields, in order, so a whole sequence can be compared in one
     * assertion.
     */
    static List<Object> drain(Iterator it) {
        List<Object> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    @Test
    void wrapErrorGathersTagsOnOneException() {
        WrappedException first = ExceptionHelper.wrapError(new IllegalStateException(), "ab.cd");
        // Wrapping an already wrapped exception returns that same object with the new tag appended
        // after a space, so tags from successive callers pile up on one exception.
        WrappedException again = ExceptionHelper.wrapError(first, "ef.gh");
        assertSame(first, again);
        assertEquals("ab.cd ef.gh", again.getMessage());
        // With the tag x.y() the message field stays empty.
        assertEquals("", ExceptionHelper.wrapError(new RuntimeException(), "x.y()").message);
    }

    @Test
    void queueIteratorsWalkInOrderAndRemove() {
        EntryQueue queue = new EntryQueue();
        QueueEntry a = new QueueEntry();
        QueueEntry b = new QueueEntry();
        QueueEntry c = new QueueEntry();
        queue.addLast(a);
        queue.addLast(c);
        // The expected order below puts b between a and c.
        EntryQueue.insertBefore(b, a);
        assertEquals(Arrays.asList(a, b, c), drain(new LinkedNodeIterator(queue)));
        NodeListIterator it = new NodeListIterator(queue);
        // remove before any next has no current element and throws.
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        it.remove();
        assertEquals(Arrays.asList(b, c), drain(new NodeListIterator(queue)));
        // first and next step a cursor kept in the queue itself; next gives null past the last
        // entry.
        assertSame(b, queue.first());
        assertSame(c, queue.next());
        assertNull(queue.next());
        assertThrows(NoSuchElementException.class, new LinkedNodeIterator(new EntryQueue())::next);
    }

    @Test
    void hashTableFindsByKeyAndIteratesEveryBucket() {
        HashTable table = new HashTable(4);
        LinkedNode one = new LinkedNode();
        LinkedNode five = new LinkedNode();
        LinkedNode two = new LinkedNode();
        table.put(one, 1);
        table.put(five, 5);
        table.put(two, 2);
        // The asserted order one, five, two matches placing each key in bucket key mod 4, with 5
        // after 1 in bucket 1; key 9 is absent, so get gives null.
        assertSame(five, table.get(5));
        assertNull(table.get(9));
        assertEquals(Arrays.asList(one, five, two), drain(table.iterator()));
        // clear empties every bucket, so a fresh iterator has nothing to yield.
        table.clear();
        assertFalse(table.iterator().hasNext());
    }

    @Test
    void linkedCacheEvictsLeastRecentlyUsed() {
        LinkedCache cache = new LinkedCache(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // Reading key 1 makes a the most recently used entry, so adding c at capacity 2 evicts b
        // (key 2) instead.
        cache.get(1);
        cache.put("c", 3);
        assertEquals("a", cache.get(1));
        assertNull(cache.get(2));
    }

    @Test
    void comparatorsOrderByKeyAndDistance() {
        CompareItem low = new CompareItem();
        low.key = "a";
        CompareItem high = new CompareItem();
        high.key = "b";
        List<CompareItem> items = new ArrayList<>(Arrays.asList(high, low));
        items.sort(new KeyComparator());
        assertEquals(Arrays.asList(low, high), items);

        Projection camera = new Projection();
        camera.cameraX = 512;
        camera.cameraY = 512;
        PathNode near = new PathNode();
        PathNode far = new PathNode();
        far.x = 3;
        List<PathNode> nodes = new ArrayList<>(Arrays.asList(far, near));
        nodes.sort(new PathNodeDistanceComparator(camera));
        assertEquals(Arrays.asList(near, far), nodes);
        // 46 tiles off, the squared distance no longer fits an int.
        PathNode farther = new PathNode();
        farther.x = 46;
        nodes.add(0, farther);
        nodes.sort(new PathNodeDistanceComparator(camera));
        assertEquals(Arrays.asList(near, far, farther), nodes);

        // Deepest first; a bridge counts 12 less deep, so 100 - 12 sorts after 95.
        ProjectionComparator.projector = (x, y, z) -> new float[] {0, 0, z == 0 ? 100 : 95};
        SortItem bridge = new SortItem();
        bridge.type = Flag.BRIDGE;
        SortItem other = new SortItem();
        other.z = 1;
        List<SortItem> sorted = new ArrayList<>(Arrays.asList(bridge, other));
        sorted.sort(new ProjectionComparator());
        assertEquals(Arrays.asList(other, bridge), sorted);
    }

    @Test
    void theConnectionKeysOpcodesWithTheSessionKeysAndQueuesIncomingPackets() throws Exception {
        // The connection needs client.taskExecutor; the finally block shuts it down and clears it
        // whatever the outcome.
        client.taskExecutor = new TaskExecutor();
        // Port 0 lets the system pick a free port, bound to loopback with a backlog of one.
        try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Connection connection = Connection.connect("localhost:" + server.getLocalPort());
            try (java.net.Socket socket = server.accept()) {
                java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
                int[] keys = new int[4];
                for (int i = 0; i < 4; i++) {
                    // connect first writes four ints, which seed the server-side cipher used
                    // below.
                    keys[i] = in.readInt();
                }
                RenderContext packet = PacketSender.createPacket(PacketType.CLAN_ACTION, connection.cipher, (byte) 0);
                packet.buffer.writeByteInternal(2, 0);
                // The payload is the byte 2 followed by 513, which reads back high byte first as
                // 2, 1.
                packet.buffer.writeShort(513, 0);
                connection.send(packet, 0);
                // The server's cipher, seeded alike, takes the key off the opcode; the payload is plain.
                assertEquals(PacketType.CLAN_ACTION.id, in.readUnsignedByte() - new IsaacCipher(keys).nextKey(0) & 0xff);
                assertEquals("[2, 2, 1]", Arrays.toString(in.readNBytes(3)));

                // An unknown opcode (14) is dropped; the next packet is still read.
                socket.getOutputStream().write(new byte[] {14, 0, 1, 9, 20, 0, 2, 0, 5});
                socket.getOutputStream().flush();
                Object[] incoming = null;
                // Incoming packets are queued on another thread, so polling retries up to 200
                // times with 10 ms pauses, about two seconds.
                for (int i = 0; i < 200 && (incoming = connection.incoming.poll()) == null; i++) {
                    Thread.sleep(10);
                }
                assertSame(ServerPacket.CREATE_WORLD_VIEW, incoming[0]);
                assertEquals("[0, 5]", Arrays.toString((byte[]) incoming[1]));
                // Only the packet with opcode 20 was queued.
                assertNull(connection.incoming.poll());
                connection.close();
            }
        } finally {
            client.taskExecutor.shutdownExecutor(0);
            client.taskExecutor = null;
        }
    }

    @Test
    void layerSlotSendsCommandsAndStoreCopiesLayers() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        LayerSlot.sendCommand(new Connection(out), "hé");
        // The output is 1, the length 3 in two bytes, then the UTF-8 bytes of hé: 104 for h and
        // 0xC3 0xA9 (-61, -87) for é.
        assertEquals("[1, 0, 3, 104, -61, -87]", Arrays.toString(out.toByteArray()));

        DefinitionStore store = new DefinitionStore();
        Matrix4 frame = new Matrix4();
        frame.translateX = 7;
        store.setLayer(frame, 200);
        // Setting index 200 grows the array to 201 entries.
        assertEquals(201, store.layers.length);
        assertEquals(7, store.layers[200].bufferC.translateX);
        assertEquals(true, store.layers[200].flagA && store.layers[200].flagB);
    }

    @Test
    void shellFollowsTheComponentsSize() {
        Canvas canvas = new Canvas();
        ClipboardAccess shell = new ClipboardAccess(canvas);
        canvas.setSize(new Dimension(30, 20));
        // The listener is called directly rather than through the AWT event queue, so the size is
        // updated before the assertion.
        new ResizeListener(shell).componentResized(new ComponentEvent(canvas, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(new Dimension(30, 20), shell.size);
    }
}
