package unnamed;

/**
 * An entry of SpotAnimation's shared array (SpotAnimation.sharedEntries), which nothing
 * fills or reads: it has no members of its own.
 */
final class ResourceEntry {
}
