package unnamed;

/**
 * A component of the interface that can take keyboard focus: its widget and its text-input slot.
 */
public class ComponentHolder {

    final InputWidget widget;
    final ComponentSlot slot;

    ComponentHolder(InputWidget widget, ComponentSlot slot) {
        this.widget = widget;
        this.slot = slot;
    }

    ComponentSlot getSlot(byte guard) {
        return this.slot;
    }

    InputWidget getWidget(int guard) {
        return this.widget;
    }

    static TextEditor getEditor(ComponentHolder holder, int guard) {
        return holder.slot == null ? null : holder.slot.editor;
    }
}
