package unnamed;

/**
 * A component of the interface that can take keyboard focus: its widget and its text-input slot.
 */
public class ComponentHolder {

    final InputWidget widget;
    final ComponentSlot slot;
    /** Its index among the interface's components, and its parent's; both kept encoded. */
    int id;
    int parentId;
    /** Its kind (0 a container) and, for a container, the first and last index its children may
     * take among the interface's components; all kept encoded. */
    int type;
    int childStart;
    int childEnd;
    /** Its size in pixels, kept encoded. */
    int width;
    int height;
    /** The interface's components by index, held by its root. */
    ComponentHolder[] entries;
    /** Whether it takes script events, and the kind of event it is in now (Entity3.kind). */
    boolean active = true;
    boolean enabled = true;
    int kind;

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
