/*
 * An immutable value; the caret is fixed at construction and read back through getCaret.
 */
package unnamed;

/**
 * What an insert into a Buffer3 gives back: the caret index just past the inserted text.
 */
public class InsertResult {

    final int caret;

    InsertResult(int caret) {
        this.caret = caret;
    }

    public int getCaret(byte guard) {
        return this.caret;
    }
}
