/*
 * One mutable static int; its starting 0 reads back as zero entities.
 */
package unnamed;

/**
 * How many entities EntityList holds, kept encoded (read as entityCount * -119611441).
 */
public class GameState {

    static int entityCount;
}
