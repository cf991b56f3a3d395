/*
 * Keeps a short list of CacheNode entries, capped at four, for one GameState2 scene, and also
 * holds a few unrelated static helpers. add and insert update a node whose key matches, or place a
 * new node beside the last visited node whose key is not above the new key. getAt, removeBelow and
 * removeAbove walk from the head and unlink every node passed over. They return the last node
 * whose key is at or below the query, but only while the query lies inside that node's key plus
 * span plus the scene's sceneLimit. getComposition loads a StructComposition through a shared
 * cache and archive.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.events.PostStructComposition;

public class CacheSegments extends LinkedNode {

	/**
	 * Supplies the sceneLimit that widens each node's range in the lookup methods.
	 */
	GameState2 scene;

	/** The archive its compositions are read from. */
	Archive archive = StructComposition.archive;

	static final int MAX_ENTRIES = 4;

	EntryQueue entries = new EntryQueue();

	static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
	public static final int NONE = 0;

	/**
	 * Strips only the first matching rule prefix: the cut length is 6 plus the number of digits in
	 * the rule's code, so a code of 12 removes 8 characters. Rules whose scaled code is -1 are
	 * skipped, and s is returned unchanged when nothing matches.
	 */
	static String stripPrefix(String s, int guard) {
		try {
			PrefixRule[] rules = RuleSource.getRules((byte) 8);
			int index = 0;
			while(true) {
				if(index < rules.length) {
					// A guard at or above this value makes the call throw instead of scanning.
					if(guard >= 1191485516) {
						throw new IllegalStateException();
					} else {
						PrefixRule rule = rules[index];
						if(-308601617 * rule.code != -1) {
							if(guard >= 1191485516) {
								throw new IllegalStateException();
							} else if(s.startsWith(StringUtil.prefixOf(rule.code * -308601617, (byte) -113))) {
								s = s.substring(6 + Integer.toString(rule.code * -308601617).length());
								break;
							}
						}

						++index;
						continue;
					}
				}

				break;
			}

			return s;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.hs(" + ')');
		}
	}

	/**
	 * Same placement as insert, on this instance, with a guard that can end the call early. A
	 * guard of -762052998 returns at the first node with a lower key or throws before any append
	 * or eviction; any other value lets the call proceed.
	 */
	void add(int key, int a1, int a2, int a3, int guard) {
		try {
			CacheNode prev = null;
			int count = 0;

			CacheNode node;
			for(node = (CacheNode)this.entries.first(); null != node; node = (CacheNode)this.entries.next()) {
				++count;
				// An equal key updates that node in place, so duplicate keys never add a second
				// node.
				if(key == node.key * 1025494695) {
					node.update(key, a1, a2, a3, 1159160881);
					return;
				}

				if(1025494695 * node.key <= key) {
					if(guard == -762052998) {
						return;
					}

					prev = node;
				}
			}

			// With no node at or below the key, a full list (four or more nodes) drops the new
			// entry instead of appending it.
			if(null == prev) {
				if(count < 4) {
					if(guard == -762052998) {
						throw new IllegalStateException();
					}

					this.entries.addLast(new CacheNode(key, a1, a2, a3));
				}

			} else {
				EntryQueue.insertBefore(new CacheNode(key, a1, a2, a3), prev);
				// After the insertion the list may hold five nodes, so the head is unlinked to
				// return it to four.
				if(count >= 4) {
					if(guard == -762052998) {
						throw new IllegalStateException();
					}

					this.entries.first().unlink();
				}

			}
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.ak(" + ')');
		}
	}

	/**
	 * getAt's guard value is below the threshold, so that path never throws. Example: keys 10, 20,
	 * 30 and query 25 unlink 10, stop at 20 because 30 is above 25, then return 20 if 20 plus span
	 * plus sceneLimit exceeds 25. Otherwise 20 is unlinked too and null is returned.
	 */
	CacheNode removeFloor(int key, int guard) {
		try {
			CacheNode curr = (CacheNode)this.entries.first();
			if(curr != null) {
				if(guard >= -2102675429) {
					throw new IllegalStateException();
				}

				// A head key above the query means nothing can cover it, so the list is left
				// untouched.
				if(curr.key * 1025494695 <= key) {
					for(CacheNode node = (CacheNode)this.entries.next(); node != null; node = (CacheNode)this.entries.next()) {
						if(guard >= -2102675429) {
							throw new IllegalStateException();
						}

						if(node.key * 1025494695 > key) {
							break;
						}

						if(guard >= -2102675429) {
							throw new IllegalStateException();
						}

						curr.unlink();
						curr = node;
					}

					// The node is kept only when its range end is still past the key. A node that
					// has expired relative to the query is discarded.
					if(this.scene.sceneLimit * -457605973 + (curr.key * 1025494695 + curr.span * 1830449577) > key) {
						if(guard >= -2102675429) {
							throw new IllegalStateException();
						}

						return curr;
					}

					curr.unlink();
				} else if(guard >= -2102675429) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.ag(" + ')');
		}
	}

	boolean isCacheEmpty() {
		return this.entries.isEmpty();
	}

	CacheSegments(GameState2 scene) {
		this.scene = scene;
	}

	/**
	 * Returns true when the queue is empty.
	 */
	boolean hasEntries(int guard) {
		try {
			return this.entries.isEmpty();
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.az(" + ')');
		}
	}

	public CacheNode getAt(int key) {
		return this.removeFloor(key, -2133265273);
	}

	/**
	 * Same walk and range test as removeFloor, without the guard checks.
	 */
	CacheNode removeBelow(int key) {
		CacheNode curr = (CacheNode)this.entries.first();
		if(curr != null && curr.key * 1025494695 <= key) {
			for(CacheNode next = (CacheNode)this.entries.next(); next != null && next.key * 1025494695 <= key; next = (CacheNode)this.entries.next()) {
				curr.unlink();
				curr = next;
			}

			if(this.scene.sceneLimit * -457605973 + (curr.key * 1025494695 + curr.span * 1830449577) > key) {
				return curr;
			} else {
				curr.unlink();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Static twin of add with no guard: the list stays at four nodes or fewer, and a key lower
	 * than every key in a full list is ignored.
	 */
	public static void insert(CacheSegments cache, int key, int a2, int a3, int a4) {
		if(cache == null) {
			cache.isCacheEmpty();
		}

		CacheNode prev = null;
		int count = 0;

		CacheNode node;
		for(node = (CacheNode)cache.entries.first(); null != node; node = (CacheNode)cache.entries.next()) {
			++count;
			if(key == node.key * 1025494695) {
				node.update(key, a2, a3, a4, 1159160881);
				return;
			}

			if(1025494695 * node.key <= key) {
				prev = node;
			}
		}

		if(null == prev) {
			if(count < 4) {
				cache.entries.addLast(new CacheNode(key, a2, a3, a4));
			}

		} else {
			EntryQueue.insertBefore(new CacheNode(key, a2, a3, a4), prev);
			if(count >= 4) {
				cache.entries.first().unlink();
			}

		}
	}

	public static int[] copyInts(ComponentHolder component, int[] array) {
		if(component == null) {
			component.getLineHeight();
		}

		// A null array stays null; otherwise the copy has the same length and does not share
		// storage with the input.
		return null != array?Arrays.copyOf(array, array.length):null;
	}

	public GameState2 getScene() {
		return this.scene;
	}

	public static int getIndex(Tile tile) {
		return -1587051381 * tile.index;
	}

	boolean isClear() {
		return this.entries.isEmpty();
	}

	/**
	 * A cache miss reads file key from group 34 of the archive. postDecode runs and the result is
	 * cached even when no data exists, so later calls reuse the same object.
	 */
	public static StructComposition getComposition(int id, int guard) {
		StructComposition comp;
		try {
			int key = id;
			int sentinel = 1180010774;
			StructComposition cached = (StructComposition)StructComposition.cache.get(key);
			if(null != cached) {
				if(sentinel <= -1101991371) {
					throw new IllegalStateException();
				}

				comp = cached;
			} else {
				byte[] data = StructComposition.archive.getFile(34, key, 584982574);
				StructComposition fresh = new StructComposition();
				if(data != null) {
					if(sentinel <= -1101991371) {
						throw new IllegalStateException();
					}

					fresh.decode(new ByteBuffer(data), 1272609368);
				}

				fresh.postDecode(-311726867);
				StructComposition.cache.put(fresh, key);
				comp = fresh;
			}
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "cr.ak(" + ')');
		}

		StructComposition cached = comp;
		// Only a composition whose id is still -1 gets the requested id and a
		// PostStructComposition event. Repeat hits on the same object therefore post the event
		// once.
		if(cached.getId() == -1) {
			cached.id = id;
			PostStructComposition composition = new PostStructComposition();
			composition.setStructComposition(cached);
			Client.instance.getCallbacks().post(composition);
		}
		return cached;
	}

	/**
	 * Same logic as removeBelow.
	 */
	CacheNode removeAbove(int key) {
		CacheNode curr = (CacheNode)this.entries.first();
		if(curr != null && curr.key * 1025494695 <= key) {
			for(CacheNode next = (CacheNode)this.entries.next(); next != null && next.key * 1025494695 <= key; next = (CacheNode)this.entries.next()) {
				curr.unlink();
				curr = next;
			}

			if(this.scene.sceneLimit * -457605973 + (curr.key * 1025494695 + curr.span * 1830449577) > key) {
				return curr;
			} else {
				curr.unlink();
				return null;
			}
		} else {
			return null;
		}
	}


}
