// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

public interface IndexedObjectSet<T> extends Iterable<T> {
}
