/*
 * Turns a definition's action texts into menu entries through MenuBuilder.addEntry. Each call
 * chooses either the attack action alone or all the other actions.
 */
package unnamed;

/**
 * Adds a definition's actions to the menu.
 */
public class MenuOptions {

    /** The opcode of a definition's first action; the others follow in order. */
    static final int FIRST_ACTION = 9;

    /**
     * Adds the definition's attack action (attacks true) or its other actions (false), from the
     * last to the first so that the first ends nearer the top. An attack's opcode is raised by
     * priority, which sorts it below the rest.
     */
    static void addActions(int priority, ObjectDefinition definition, int playerLevel, boolean attacks,
            SceneObject object, String target, int firstArgument, int secondArgument, int thirdArgument, int caret, int guard) {
        for (int i = definition.actions.length - 1; i >= 0; i--) {
            String action = definition.actions[i];
            // Null actions are skipped. With attacks true only index attackAction passes; with
            // false, every other index does.
            if (action != null && (i == definition.attackAction) == attacks) {
                // Example: a non-attack action at index 2 gets opcode 11; an attack action at
                // index 1 with priority 2000 gets 2010.
                int opcode = FIRST_ACTION + i + (attacks ? priority : 0);
                MenuBuilder.addEntry(action, target, opcode, firstArgument, secondArgument, thirdArgument, -1, false, caret, guard);
            }
        }
    }
}
