package unnamed;

/**
 * The number of config definitions the config archive holds, kept encoded.
 */
public class ConfigLoader {

    static int definitionCount;
}
