package unnamed;

/**
 * The owner that a SettingsBlock or NameEntry belongs to.
 */
public class EntryContainer {
}
