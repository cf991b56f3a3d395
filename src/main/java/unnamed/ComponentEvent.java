/*
 * A plain holder pairing a component with its event type.
 */
package unnamed;

/**
 * An event on an interface component: the component and the event's type, kept encoded (read as
 * type * 966695779).
 */
public class ComponentEvent {

    ComponentHolder component;
    int type;
}
