/*
 * One shared renderer holds the interface component the 3-D view draws into; a null component
 * means it targets none.
 */
package unnamed;

/**
 * Draws the game's 3-D view into an interface component: active is the client's renderer, and
 * component the component it draws into (null while it draws into none).
 */
public class AnimationRenderer {

    static final AnimationRenderer active = new AnimationRenderer();
    ComponentHolder component;
}
