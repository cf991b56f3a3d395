/*
 * Declares an empty panel type with no state or behaviour.
 */
package unnamed;

public class UiPanel {
}
