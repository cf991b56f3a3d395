/*
 * Stores menu entries in parallel arrays indexed by insertion order; addEntry writes the next slot
 * of the menu held by client and raises the count. optionCount is read by multiplying by
 * -930898849 and written by multiplying by 1120518047, so any other code that touches it must use
 * the same pair.
 */
package unnamed;

/**
 * The right-click menu: its entries (option text, target text, the action's opcode and
 * arguments), how many there are (kept encoded), and where it is open, if it is. The last entry
 * added is the top one, which a plain click takes.
 */
public class MenuBuilder {

    static final int MAX_ENTRIES = 500;

    final String[] options = new String[MAX_ENTRIES];
    final String[] targets = new String[MAX_ENTRIES];
    final int[] opcodes = new int[MAX_ENTRIES];
    final int[][] arguments = new int[MAX_ENTRIES][];
    int optionCount;
    boolean open;
    int x;
    int y;

    /**
     * Adds an entry to the client's menu; a full menu takes no more.
     */
    static void addEntry(String option, String target, int opcode, int firstArgument, int secondArgument, int thirdArgument, int itemId,
            boolean forceLeftClick, int caret, int guard) {
        MenuBuilder menu = client.menu;
        int count = menu.optionCount * -930898849;
        // At 500 entries a new one is dropped without notice.
        if (count >= MAX_ENTRIES) {
            return;
        }
        menu.options[count] = option;
        menu.targets[count] = target;
        menu.opcodes[count] = opcode;
        // Each entry gets a new array, with the item id carried as its fourth argument.
        menu.arguments[count] = new int[] {firstArgument, secondArgument, thirdArgument, itemId};
        menu.optionCount = (count + 1) * 1120518047;
    }
}
