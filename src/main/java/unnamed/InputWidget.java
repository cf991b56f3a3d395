/*
 * Each callback reads one TextEditor state: acceptsKey the editable flag, acceptsChar the editor's
 * character check, and onChar and onKey the focus flag, so events reach an unfocused widget
 * without being consumed.
 */
package unnamed;

/**
 * A text field widget over its editor. It takes keys while the editor is editable, takes the
 * characters the editor's filter mode lets through, and consumes the events while focused.
 */
public class InputWidget {

    final TextEditor editor;

    InputWidget(TextEditor editor) {
        this.editor = editor;
    }

    static boolean acceptsKey(InputWidget widget, int keyCode, int guard) {
        return widget.editor.isEditable();
    }

    boolean acceptsChar(char ch, int guard) {
        return TextEditor.acceptsCharStatic(this.editor, ch);
    }

    boolean onChar(char ch, int guard) {
        return this.editor.isFocused();
    }

    boolean onKey(int keyCode, int guard) {
        return this.editor.isFocused();
    }
}
