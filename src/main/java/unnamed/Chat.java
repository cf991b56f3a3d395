/*
 * Keeps every chat message in one growing list. addMessage locks the list itself, so readers must
 * lock it too to see a consistent list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat box's messages, oldest first.
 */
public class Chat {

    /** One message: its chat type (5 a friend's status, 30 a game message), sender and text. */
    record Message(int type, String sender, String text) {
    }

    static final List<Message> messages = new ArrayList<>();

    static void addMessage(int type, String sender, String text, byte guard) {
        synchronized (messages) {
            messages.add(new Message(type, sender, text));
        }
    }
}
