/*
 * Keeps the owner's cached size in step with its component, reading the component's size again on
 * each resize event.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter
{
    public final ClipboardAccess owner;

    public void componentResized( ComponentEvent event )
    {
        this.owner.size = this.owner.component.getSize();
    }

    public ResizeListener( ClipboardAccess owner )
    {
        super();
        this.owner = owner;
    }
}
