/*
 * Adds only toString to NameableEntry, printing both names and, unlike a friend, no world.
 */
package unnamed;

import net.runelite.api.Ignore;

/**
 * One ignored player: the name and previous name.
 */
public class IgnoreEntry extends NameableEntry implements Ignore {

    @Override
    public String toString() {
        return "Ignore(" + this.getName() + ", previous " + this.getPrevName() + ")";
    }
}
