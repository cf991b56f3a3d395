/*
 * One static field holds the group a load runs for.
 */
package unnamed;

/**
 * The world view a scene load is in progress for; null when none is.
 */
public class SceneHolder {

    static PlayerGroup activeGroup;
}
