/*
 * Exercises the text field through key codes sent to InputHandler and through direct TextEditor
 * calls. Each test types characters with type, sends key codes with press, and reads the result
 * back with text and assertSelection. The constructor links the editor into a ComponentSlot and a
 * ComponentHolder, gives it a uniform 6-pixel font, and makes the holder the keyboard's target.
 * Every test depends on that target being set.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The text field as the client joins it: InputHandler over a focused TextEditor, in a font of
 * 6-pixel characters and 12-pixel lines, in a view of 120 x 24 (two lines a page).
 */
class TextInputTest {

    final TextEditor editor = new TextEditor();
    final ComponentSlot slot = new ComponentSlot(this.editor);
    final ComponentHolder holder = new ComponentHolder(new InputWidget(this.editor), this.slot);
    final InputHandler keys = new InputHandler();

    TextInputTest() {
        // Every one of the 65536 char values advances 6 pixels, so a click x divided by 6 lands on
        // a character column.
        int[] advances = new int[65536];
        Arrays.fill(advances, 6);
        this.editor.setRow(4);
        this.editor.setViewSize(120, 24, (byte) 0);
        this.editor.attachBuffer(new Graphics(advances, 12), 0);
        // Without this target, offerChar and onKeyPressed would have no editor to reach.
        this.keys.setTarget(this.holder, 114546440);
    }

    void type(String text) {
        for (char ch : text.toCharArray()) {
            this.keys.offerChar(ch);
        }
    }

    /** Presses the keys in order; a modifier (81 Shift, 82 Ctrl) stays down until the end. */
    void press(int... codes) {
        for (int code : codes) {
            this.keys.onKeyPressed(code);
        }
        // Releasing Shift and Ctrl after every call means a modifier held in one press never
        // carries over into the next.
        this.keys.onKeyUp(81);
        this.keys.onKeyUp(82);
    }

    String text() {
        return this.editor.getBuffer((byte) 0).getText(0);
    }

    void assertSelection(int anchor, int caret) {
        // The anchor is read with getSelectionEnd and the caret with getCaretRow. Both are joined
        // into one string so that a failure shows the whole pair.
        assertEquals(anchor + "," + caret, this.editor.getSelectionEnd() + "," + this.editor.getCaretRow());
    }

    @Test
    void typingAndDeleting() {
        type("ab\u0101 cd ef");
        assertEquals("ab cd ef", text());
        press(85);
        // Key 85 deletes the character before the caret, turning "ab cd ef" into "ab cd e". With
        // Ctrl it removes the rest of that word back to the space, leaving "ab cd ".
        press(82, 85);
        assertEquals("ab cd ", text());
        // Key 102 moves to the line start and 101 deletes forward: "b cd " remains. Ctrl+101 then
        // removes the word "b", leaving " cd ".
        press(102, 101);
        press(82, 101);
        assertEquals(" cd ", text());
    }

    @Test
    void movingTheCaret() {
        // The pasted text has 14 characters, and the lines start at offsets 0, 6, 9 and 12. The
        // offsets asserted below follow from these.
        this.editor.paste(clipboardWith("ab cd\nef\ngh\nij"), (byte) 0);
        assertEquals(25, this.editor.getOffsetY((byte) 0));
        press(82, 98);
        assertEquals(13, this.editor.getOffsetY((byte) 0));
        press(82, 99);
        assertEquals(24, this.editor.getOffsetY((byte) 0));
        // 102 goes to the start of line "ij" (offset 12) and 103 to its end (offset 14). Up then
        // left lands at 11 - 1 = 10.
        press(102);
        assertSelection(12, 12);
        press(103);
        assertSelection(14, 14);
        press(98, 96);
        assertSelection(10, 10);
        press(97);
        assertSelection(11, 11);
        press(82, 96);
        assertSelection(9, 9);
        // 104 jumps to offset 0, and 105 moves down one two-line page, to the start of "gh" at
        // offset 9.
        press(104);
        assertSelection(0, 0);
        press(105);
        assertSelection(9, 9);
        press(82, 102);
        // Shift stays down through Ctrl, so a Shift+Right and then a Shift+Ctrl+Right select from
        // 0 to the end of "ab", offset 2.
        press(81, 97, 82, 97);
        assertSelection(0, 2);
        press(81, 99);
        assertSelection(0, 8);
        // A plain Left with a selection collapses it to its left edge, and a plain Right (below)
        // collapses it to its right edge.
        press(96);
        assertSelection(0, 0);
        press(82, 103);
        press(81, 82, 102);
        assertSelection(14, 0);
        press(97);
        assertSelection(14, 14);
    }

    @Test
    void selectCutCopyPaste() throws Exception {
        Clipboard clipboard = new Clipboard("test");
        type("ab cd");
        // Ctrl+48 selects all five characters.
        press(82, 48);
        assertSelection(0, 5);
        this.editor.cut(clipboard, 596367741);
        assertEquals("", text());
        this.editor.paste(clipboard, (byte) -53);
        this.editor.paste(clipboard, (byte) -53);
        assertEquals("ab cdab cd", text());
        // Three Shift+Left presses from offset 10 select " cd", offsets 7 to 10.
        press(81, 96, 96, 96);
        this.editor.copySelection(clipboard, 187115210);
        assertEquals(" cd", this.editor.getSelectionView(0).getText(0));
        assertEquals(" cd", clipboard.getData(DataFlavor.stringFlavor));
    }

    @Test
    void enterInsertsOrSubmits() {
        type("x");
        press(84);
        assertEquals("x\n", text());
        this.editor.setMargin(1, 0);
        this.slot.submitAction = new Object[0];
        // Once a submit action is set, Shift+Enter still inserts a line break, and only a plain
        // Enter submits.
        press(81, 84);
        assertEquals("x\n\n", text());
        assertTrue(client.entityQueue.entities.isEmpty());
        press(84);
        Entity3 submit = (Entity3) client.entityQueue.entities.first();
        assertSame(this.holder, submit.source);
        assertSame(this.slot.submitAction, submit.arguments);
        assertNull(this.keys.getTarget(0));
        assertFalse(this.editor.isFocused());
        // The submit entry is taken off the shared static queue, so later tests find it empty.
        submit.unlink();
    }

    @Test
    void mousePlacesSelectsAndDrags() {
        client window = new client(null);
        window.keyboard = this.keys;
        window.textField = this.holder;
        window.fieldHeight = 24;
        this.editor.paste(clipboardWith("ab cd\nef"), (byte) 0);
        // A press at x 800 is outside the field, so it drops the keyboard target.
        window.pressField(800, 0, false);
        assertNull(this.keys.getTarget(0));
        // x 13 is column 2 (13 / 6). Pressing there again selects the word 0..2, and a third press
        // selects the whole first line, 0..5.
        window.pressField(13, 0, false);
        assertSelection(2, 2);
        window.pressField(13, 0, false);
        assertSelection(0, 2);
        window.pressField(13, 0, false);
        assertSelection(0, 5);
        window.pressField(0, 0, false);
        // y 12 is the second line and x 8 is column 1 there, so the drag ends at 6 + 1 = 7.
        this.editor.dragTo(8, 12);
        assertSelection(0, 7);
        // A shifted press at x 20 (column 3) moves only the caret, and the anchor stays at 0.
        window.pressField(20, 0, true);
        assertSelection(0, 3);
    }

    @Test
    void capsFiltersAndGuards() {
        TextEditor.setInputMode(this.editor, 4);
        // Mode 4 accepts "1", "k" and "2" and rejects "x".
        type("1k2x");
        assertEquals("1k2", text());
        // A limit of 2 cuts the existing text down to "1k". Integer.MAX_VALUE then lifts the limit
        // again.
        this.editor.setFocusIndex(2, 0);
        assertEquals("1k", text());
        this.editor.setFocusIndex(Integer.MAX_VALUE, 0);
        TextEditor.setInputMode(this.editor, 0);
        this.editor.paste(clipboardWith("a\nb\nc\nd\ne"), (byte) 0);
        // Of the five pasted lines, only "a" to "d" are kept.
        assertEquals("1ka\nb\nc\nd", text());
        Buffer3 buffer = new Buffer3();
        Buffer3.setText(buffer, "abcdef", 0);
        // Deleting from 4 back to 1 removes "bcd" and returns the new caret, 1.
        assertEquals(1, buffer.deleteRange(4, 1, 0));
        assertEquals("aef", buffer.getText(0));
        buffer.setMaxChars(4, 0);
        // With a 4-character limit, only "x" of "xyz" fits after "aef", and the caret ends at 4.
        assertEquals(4, buffer.insertText("xyz", 3, Integer.MAX_VALUE, 0).getCaret((byte) 0));
        assertEquals("aefx", buffer.getText(0));
        assertThrows(WrappedException.class, () -> InputHandler.handleKeyCodeStatic(this.keys, 85, 0));
    }

    static Clipboard clipboardWith(String text) {
        Clipboard clipboard = new Clipboard("test");
        clipboard.setContents(new StringSelection(text), null);
        return clipboard;
    }
}
