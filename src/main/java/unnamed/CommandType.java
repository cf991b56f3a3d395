/*
 * Gives each command kind one opcode, fixed at construction.
 */
package unnamed;

/**
 * The kinds of text command a Connection sends, each with its opcode.
 */
public enum CommandType {
    LOGIN(1);

    final int opcode;

    CommandType(int opcode) {
        this.opcode = opcode;
    }
}
