/*
 * A plain holder referring to one ComponentHolder.
 */
package unnamed;

/**
 * A handle on an interface component: the holder it stands for.
 */
public class ComponentHandle {

    ComponentHolder holder;
}
