/*
 * Ties the client to its AWT component. The constructor takes the current size and registers a
 * ResizeListener to keep it current; fetch reaches the system clipboard through the component's
 * toolkit.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;

/**
 * The window shell: the component the client draws on, its size as ResizeListener keeps it, and
 * the system clipboard.
 */
public class ClipboardAccess {

    public final Component component;
    public Dimension size;

    public ClipboardAccess(Component component) {
        this.component = component;
        this.size = component.getSize();
        component.addComponentListener(new ResizeListener(this));
    }

    public static Clipboard fetch(ClipboardAccess shell, int guard) {
        return shell.component.getToolkit().getSystemClipboard();
    }
}
