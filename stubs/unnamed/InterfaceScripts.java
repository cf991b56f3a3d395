// Stand-in for the client's own interface scripts (its friends, ignore, clan and click screens and
// the script engine that runs their ops), which this fragment does not hold: the host stand-in
// calls it to do what a player's action would, through the client's own entry methods. It holds
// calls only, no game rules.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.runelite.api.clan.ClanChannelMember;

public final class InterfaceScripts {

    private InterfaceScripts() {
    }

    public static void addFriend(String name) {
        synchronized (Client.instance) {
            FriendManager.requestAddFriend(client.friendManager, name);
        }
    }

    public static void removeFriend(String name) {
        synchronized (Client.instance) {
            client.friendManager.addFriendAndNotify(name, (short) 200);
        }
    }

    public static void addIgnore(String name) {
        synchronized (Client.instance) {
            FriendManager.addFriendStatic(client.friendManager, name, 0);
        }
    }

    public static void removeIgnore(String name) {
        synchronized (Client.instance) {
            client.friendManager.removeIgnore(name, true, -1524373658);
        }
    }

    /**
     * The friend and ignore entries as the host finds them by name (FriendList/IgnoreList
     * findByName), and whether the lists are loaded.
     */
    public static String friends() {
        synchronized (Client.instance) {
            FriendManager manager = client.friendManager;
            List<Object> seen = new ArrayList<>();
            for (FriendEntry entry : manager.getFriends().entries) {
                seen.add(manager.getFriends().findByName(entry.getName()));
            }
            for (IgnoreEntry entry : manager.getIgnores().entries) {
                seen.add(manager.getIgnores().findByName(entry.getName()));
            }
            return (manager.isStateReady() ? "loaded " : "not loaded ") + seen;
        }
    }

    /**
     * The members of the clan channel of group as the host sees them (ClanChannelMember): name,
     * previous name, world and rank.
     */
    public static String clan(int group) {
        synchronized (Client.instance) {
            ClanChannelData channel = client.clanGroups[group];
            if (channel == null) {
                return "no channel " + group;
            }
            List<String> seen = new ArrayList<>();
            for (ClanChannelMember member : channel.members) {
                seen.add(member.getName() + ", previous " + member.getPrevName() + ", world " + member.getWorld()
                    + ", " + member.getRank());
            }
            return seen.toString();
        }
    }

    /**
     * Runs one script op (the camera ops 6200-6223) with the given ints on the script stack, and
     * gives back what it returned, the stack after it and the camera's fields.
     */
    public static String scriptOp(int op, int... args) {
        synchronized (Client.instance) {
            System.arraycopy(args, 0, OpTable.values, 0, args.length);
            RegionTileMap.nextMapId = args.length * -1684678759;
            int result = FriendManager.processScriptOp(op, new Context(), false, (byte) 2);
            int[] stack = Arrays.copyOf(OpTable.values, RegionTileMap.nextMapId * -776631127);
            return "returned " + result + ", stack " + Arrays.toString(stack) + ", fov "
                + client.viewportFovLow + "/" + client.viewportFovHigh + ", zoom " + client.viewportZoomLow + "/"
                + client.viewportZoomHigh + ", zoom limits " + client.zoomClampMinLow + ".." + client.zoomClampMaxLow
                + " / " + client.zoomClampMinHigh + ".." + client.zoomClampMaxHigh;
        }
    }

    /**
     * The chat box's messages, each as type, sender and text in quotes.
     */
    public static String chat() {
        StringBuilder out = new StringBuilder();
        synchronized (Chat.messages) {
            for (Chat.Message message : Chat.messages) {
                out.append(out.length() == 0 ? "" : "; ").append(message.type()).append(" \"")
                    .append(message.sender()).append("\" \"").append(message.text()).append('"');
            }
        }
        return out.length() == 0 ? "no messages" : out.toString();
    }

    /**
     * Puts a scene object at index in the top-level world view, standing in for the scene placing
     * an object there.
     */
    public static void placeSceneEntry(int index) {
        synchronized (Client.instance) {
            WorldViewManager.main.currentView().sceneObjects.entries.put(index, new SceneObject());
        }
    }

    /**
     * A click action (opcode 9 to 13) on the top-level world view's scene object at index, its shift the high half of the
     * action's argument (its screen cross and scene destination are left at 0).
     */
    public static void click(int opcode, int index, int shift) {
        synchronized (Client.instance) {
            ItemSlot.dispatchOp(WorldViewManager.main.currentView().sceneObjects, 0, 0, opcode, shift << 16 | index, 0, 0, (short) 0);
        }
    }

    public static void clanAction(int group, int index, boolean flag) {
        synchronized (Client.instance) {
            Orientation.sendClanAction(group, index, flag, (byte) 0);
        }
    }

    public static void sendPacket(int data, int i, int j, boolean secondary) {
        synchronized (Client.instance) {
            ProtocolHelper.sendPacket(data, i, j, secondary, (byte) 0);
        }
    }
}
