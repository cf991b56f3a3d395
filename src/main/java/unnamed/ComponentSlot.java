/*
 * Holds one component's text editor and the two script-argument objects for focus changes and
 * Enter, which are set after construction.
 */
package unnamed;

/**
 * The text-input part of a component: its editor and the script arguments queued when it gains or
 * loses focus (focusAction) and when Enter submits it (submitAction).
 */
public class ComponentSlot {

    final TextEditor editor;
    Object focusAction;
    Object submitAction;

    ComponentSlot(TextEditor editor) {
        this.editor = editor;
    }
}
