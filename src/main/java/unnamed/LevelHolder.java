/*
 * setLevel stores the plain level multiplied, so level must be read back decoded.
 */
package unnamed;

/**
 * Something on a level, the level kept encoded as SlotTable.withLevel writes it.
 */
public class LevelHolder {

    int level;

    void setLevel(int level) {
        this.level = level * 410622465;
    }
}
