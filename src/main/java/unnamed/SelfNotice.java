/*
 * Sends the fixed IGNORE_SELF text as a game message through FriendManager.
 */
package unnamed;

/**
 * The notice that a player cannot ignore their own name.
 */
public class SelfNotice {

    static void show(short guard) {
        FriendManager.sendGameMessage(Text.IGNORE_SELF);
    }
}
