/*
 * Only sends the fixed Text.FRIEND_SELF line through FriendManager.sendGameMessage.
 */
package unnamed;

/**
 * The notice that a player cannot add their own name as a friend.
 */
public class FriendNotice {

    static void show(int guard) {
        FriendManager.sendGameMessage(Text.FRIEND_SELF);
    }
}
