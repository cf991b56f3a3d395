package unnamed;

/**
 * Piece of MathUtil: members that wait for the world and scene classes they use; they move back
 * into MathUtil.java when those come into the build.
 */
public class MathUtil {

	public static PlayerGroup resolveTarget(byte check) {
		try {
			PlayerGroup target = WorldViewManager.main.currentView();
			// Picks the target group by type code; a code outside 0-3 keeps the active world view.
			switch(TileRef.type.code * 1895191005) {
			case 0:
				target = Overlay.create(client.targetPacked * -1206590615, client.world, 2119205898);
				break;
			case 1:
				target = TargetFactoryAlt.create(-1206590615 * client.targetPacked, client.world, -360461026);
				break;
			case 2:
				target = WorldViewManager.main.currentView();
				break;
			case 3:
				TilePosition.unpackPlane(client.targetPacked * -1206590615, 680113809);
				// targetPacked, read with its constant, follows the TilePosition layout: x comes
				// from bits 14-27 and y from bits 0-13.
				int x = TilePosition.xFrom(-1206590615 * client.targetPacked, -71089155);
				int y = TilePosition.unpackY(-1206590615 * client.targetPacked, -1001782397);
				target = client.world.find(x, y, -1945699131);
			}

			return target;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.hk(" + ')');
		}
	}

	MathUtil() throws Throwable {
		// Throws on construction, so the class is used only through its static members.
		throw new Error();
	}

	public static ObjectDefinition loadOverlay(int id, byte check) {
		try {
			ObjectDefinition definition = (ObjectDefinition)ObjectDefinition.cache.get(id);
			// A cached definition is returned directly; check must be 0 on a cache hit or the call
			// throws IllegalStateException.
			if (definition != null) {
				if (check != 0) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				byte[] data = Archive.overlays.getFile(4, id, 584982574);
				definition = new ObjectDefinition();
				// When the archive has no data, a default definition is still finished and cached,
				// so that id is not fetched again while it stays cached.
				if (data != null) {
					definition.decode(new ByteBuffer(data), id, -1542877189);
				}

				ObjectDefinition.finish(definition, (byte)-13);
				ObjectDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.ag(" + ')');
		}
	}

	public static void updateLocation(ComponentHolder holder, int defaultX, int defaultY, LocationStore store, EntityManager entities, int check) {
		try {
			ComponentHolder found;
			// A locationId of -1 skips the anchor lookup, and the given defaults are used instead.
			// check must be below -616671675, or this path throws IllegalStateException.
			if (-1 == holder.locationId * 694320263) {
				if (check >= -616671675) {
					throw new IllegalStateException();
				}

				found = null;
			} else {
				found = store.find(694320263 * holder.locationId, -1661012943 * holder.planeIndex, -639060534);
			}

			ComponentHolder anchor = found;
			int tileX;
			int tileY;
			if (null == anchor) {
				if (check >= -616671675) {
					throw new IllegalStateException();
				}

				tileX = defaultX;
				tileY = defaultY;
			} else {
				tileX = -1223437005 * anchor.tileX;
				tileY = anchor.tileY * 124430729;
			}

			// Rendering runs before the update, with the same tile coordinates.
			SceneRenderer.render(holder, tileX, tileY, false, store, entities, (short)-11330);
			SceneUpdater.update(holder, tileX, tileY, (byte)1);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kl.ah(" + ')');
		}
	}

}
