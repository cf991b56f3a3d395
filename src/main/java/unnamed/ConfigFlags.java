package unnamed;

/**
 * The location definitions' settings: archivesEnabled is what Block.setSources hands them with
 * their archives.
 */
public class ConfigFlags {

    static boolean archivesEnabled;
}
