/*
 * Drives friend and ignore list handling through server packets and InterfaceScripts calls,
 * watching three outputs: chat messages, events posted to the host, and packets written to an
 * in-memory connection. records builds list payloads, packets decodes what was sent by replaying
 * the zero-key cipher from the first packet, and loadLists gives most tests two friends and two
 * ignores. The username Me set in start is what the own-name checks compare against.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FriendsTest {

    @TempDir
    File folder;
    /**
     * Every event the client posts to the host, in order; start clears it after setup so only the
     * test's own events remain.
     */
    final List<Object> events = new ArrayList<>();
    final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    @BeforeEach
    void start() {
        new client(this.events::add);
        Platform.current = new Platform(this.folder);
        WorldViewManager.preferences = ClientPreferences.loadPreferences();
        // Own-name checks match this name in any case, as me and ME show below.
        WorldViewManager.preferences.setUsername("Me", 0);
        client.friendManager = new FriendManager(new Session());
        client.connection = new Connection(this.sent);
        client.connection.cipher = new IsaacCipher(new int[4]);
        Chat.messages.clear();
        this.events.clear();
    }

    @AfterEach
    void stop() {
        client.connection = null;
        // loginFlag is static and one test raises it, so it is reset after each test.
        client.loginFlag = 0;
    }

    /** Packet payload: records of a name, a previous name (- for none) and, for friends, a world. */
    static ByteBuffer records(boolean friends, Object... fields) {
        ByteBuffer out = new ByteBuffer(5000, false);
        // Friends take three fields per record (name, previous name, world) and ignores two, so
        // the step follows the kind.
        for (int i = 0; i < fields.length; i += friends ? 3 : 2) {
            out.writeStringInternal((String) fields[i], 0);
            out.writeStringInternal(fields[i + 1].equals("-") ? "" : (String) fields[i + 1], 0);
            if (friends) {
                out.writeShort((Integer) fields[i + 2], 0);
            }
        }
        // Copies only the bytes written so far into an exact-size array, so the handler does not
        // read the rest of the 5000-byte scratch buffer.
        byte[] bytes = new byte[out.position * -661977895];
        System.arraycopy(out.data, 0, bytes, 0, bytes.length);
        return new ByteBuffer(bytes);
    }

    static void serverSends(ServerPacket kind, ByteBuffer payload) {
        client.handlePacket(kind, payload);
    }

    /** The packets sent so far, each as its kind and payload hex. */
    static List<String> packets(ByteArrayOutputStream sent) {
        List<String> out = new ArrayList<>();
        byte[] bytes = sent.toByteArray();
        IsaacCipher cipher = new IsaacCipher(new int[4]);
        for (int at = 0; at < bytes.length; ) {
            // Every packet uses up one key, so decoding must begin at the first packet sent and go
            // in order; the opcode byte minus its key, masked to 0..255, gives the type id.
            PacketType type = PacketType.forId(bytes[at++] - cipher.nextKey(0) & 0xff);
            // A negative type size marks a variable length, read from the next byte.
            int size = type.size >= 0 ? type.size : bytes[at++] & 0xff;
            out.add(type + " " + HexFormat.of().formatHex(bytes, at, at + size));
            at += size;
        }
        return out;
    }

    List<String> chat() {
        return Chat.messages.stream().map(m -> m.type() + ":" + m.text()).toList();
    }

    void loadLists() {
        serverSends(ServerPacket.FRIEND_LIST, records(true, "Alice", "-", 0, "Bob", "-", 301));
        serverSends(ServerPacket.IGNORE_LIST, records(false, "Carl", "-", "Dave", "-"));
    }

    @Test
    void theServersListsLoadAndTheHostFindsTheirEntries() {
        loadLists();
        FriendManager manager = client.friendManager;
        assertTrue(manager.isStateReady());
        assertEquals("Friend(Bob, previous null, world 301)", manager.getFriends().findByName("Bob").toString());
        // dave finds Dave, so name lookup ignores case.
        assertEquals("Ignore(Dave, previous null)", manager.getIgnores().findByName("dave").toString());
        assertNull(manager.getFriends().findByName("Carl"));
    }

    @Test
    void addFriendRefusesInvalidOwnListedAndIgnoredNamesInThatOrder() {
        loadLists();
        InterfaceScripts.addFriend("!!");
        // An invalid name is dropped without any chat message.
        assertEquals(List.of(), chat());
        InterfaceScripts.addFriend("me");
        InterfaceScripts.addFriend("alice");
        InterfaceScripts.addFriend("Carl");
        // Each refusal is message type 30; the own-name refusal has empty text while the listed
        // and ignored ones echo the name as typed.
        assertEquals(List.of("30:", "30:alice", "30:Carl"), chat());
        assertEquals(List.of(), packets(this.sent));
        InterfaceScripts.addFriend("Eve");
        // The payload is the name's bytes with a zero terminator.
        assertEquals(List.of("ADD_FRIEND 45766500"), packets(this.sent));
        // Sending the add does not grow the local list.
        assertEquals(2, client.friendManager.getFriends().size(0));
    }

    @Test
    void theFriendCapOf200HoldsUnlessTheMembershipFlagIsSetAndTheIgnoreCapIs100() {
        Object[] friends = new Object[600];
        Object[] ignores = new Object[200];
        for (int i = 0; i < 200; i++) {
            friends[3 * i] = "f" + i;
            friends[3 * i + 1] = "-";
            friends[3 * i + 2] = 0;
            if (i < 100) {
                ignores[2 * i] = "i" + i;
                ignores[2 * i + 1] = "-";
            }
        }
        serverSends(ServerPacket.FRIEND_LIST, records(true, friends));
        serverSends(ServerPacket.IGNORE_LIST, records(false, ignores));
        InterfaceScripts.addFriend("f0");
        InterfaceScripts.addIgnore("Me");
        // f0 is already listed, yet its message is empty rather than f0, so the full-list check
        // runs before the already-listed check.
        assertEquals(List.of("30:", "30:"), chat());
        assertEquals(List.of(), packets(this.sent));
        // With loginFlag at this value, both adds below pass their caps and are sent.
        client.loginFlag = 949509559;
        InterfaceScripts.addFriend("Eve");
        InterfaceScripts.addIgnore("Zed");
        assertEquals(List.of("ADD_FRIEND 45766500", "ADD_IGNORE 5a656400"), packets(this.sent));
    }

    @Test
    void removingPostsRemovedFriendBeforeTheRemovalIsSentAndAddIgnoreChecksInOrder() {
        loadLists();
        InterfaceScripts.removeFriend("bob");
        assertEquals("[RemovedFriend(nameable=Friend(Bob, previous null, world 301))]", this.events.toString());
        assertEquals(List.of("REMOVE_FRIEND 626f6200"), packets(this.sent));
        InterfaceScripts.addIgnore("ME");
        InterfaceScripts.addIgnore("dave");
        InterfaceScripts.addIgnore("alice");
        InterfaceScripts.addIgnore("Zed");
        InterfaceScripts.removeIgnore("Carl");
        // ME gets the empty own-name message, dave is already ignored and alice is a friend; only
        // Zed goes out.
        assertEquals(List.of("30:", "30:dave", "30:alice"), chat());
        assertEquals("RemovedFriend(nameable=Ignore(Carl, previous null))", this.events.get(1).toString());
        assertEquals(List.of("REMOVE_FRIEND 626f6200", "ADD_IGNORE 5a656400", "REMOVE_IGNORE 4361726c00"), packets(this.sent));
        // Carl is removed locally while Zed was only sent, so one ignore, Dave, remains.
        assertEquals(1, client.friendManager.getIgnores().size(0));
    }

    @Test
    void aFriendsStatusNoticeShowsInChatOnceItIsFiveSecondsOld() {
        loadLists();
        // A second list giving Alice world 5 queues a status notice instead of writing to chat at
        // once.
        serverSends(ServerPacket.FRIEND_LIST, records(true, "Alice", "-", 5));
        FriendManager.expireFriendsStatic(client.friendManager, -274105289);
        assertEquals(List.of(), chat());
        QueueEntry notice = (QueueEntry) client.friendManager.getFriends().notices.first();
        // Backdates the notice to six seconds ago, past the five-second wait.
        notice.time = (int) (Clock.now((short) 0) / 1000L - 6) * -359719729;
        FriendManager.expireFriendsStatic(client.friendManager, -274105289);
        assertEquals(List.of("5:Alice"), chat());
        assertNull(client.friendManager.getFriends().notices.first());
    }

    @Test
    void aRenamedEntryTellsTheHost() {
        loadLists();
        serverSends(ServerPacket.FRIEND_LIST, records(true, "Alicia", "Alice", 0));
        // A record whose previous name matches an entry renames it and posts NameableNameChanged.
        assertEquals("[NameableNameChanged(nameable=Friend(Alicia, previous Alice, world 0))]", this.events.toString());
    }

    @Test
    void clickAndDefaultActionsSendTheirPackets() {
        InterfaceScripts.placeSceneEntry(7);
        InterfaceScripts.click(9, 7, 3);
        client.keyHandler.pressed[82] = true;
        InterfaceScripts.click(10, 7, 3);
        client.keyHandler.pressed[82] = false;
        // Entry 8 was never placed, so this click sends nothing; only three packets are expected.
        InterfaceScripts.click(9, 8, 3);
        InterfaceScripts.sendPacket(5, 6, 7, false);
        assertEquals(List.of("ACTION_9 00030007", "ACTION_10 03008701", "TYPE_DEFAULT 0700000000000600000005"), packets(this.sent));
    }
}
