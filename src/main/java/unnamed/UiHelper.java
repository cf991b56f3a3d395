package unnamed;

/**
 * The per-step refresh of the open interface.
 */
final class UiHelper {

    /**
     * Moves the interface's text field a step on: its caret blink and its repeat-press countdown.
     */
    static void refreshUi(Object ui, byte guard) {
        TextEditor.advanceBlink(ComponentHolder.getEditor((ComponentHolder) ui, 0), 261216131);
    }

    private UiHelper() {
    }
}
