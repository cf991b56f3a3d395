package unnamed;

/**
 * An excerpt of the Sprite class: stray statics that reach the map, model and config-launcher
 * classes (issue 13 and others), not yet in the build. They move back into Sprite.java when those
 * classes come in.
 */
public class Sprite {

    static void placeTile(int level, int originX, int originY, int rotation, int width, int length, int type, int xLen, int mapSize, int minX, int minY, int maxX, int maxY, Player player, int dummy) {
        try {
            ConfigFlags flags = TileCache.get(type, 239270537);
            int w;
            int h;
            // When width is 1 or 3, the footprint's X and Y sizes are swapped.
            if (width != 1 && width != 3) {
                w = 1444253843 * flags.sizeX;
                h = flags.sizeY * 695712753;
            } else {
                w = flags.sizeY * 695712753;
                h = 1444253843 * flags.sizeX;
            }
            // Floor and ceiling of the centre pick the four height samples. w = 3 gives originX +
            // 1 and originX + 2, and w = 2 gives originX + 1 twice. Indices up to originX + w must
            // exist in heights.
            int cx1 = originX + (w >> 1);
            int cx2 = originX + (w + 1 >> 1);
            int cy1 = originY + (h >> 1);
            int cy2 = originY + (h + 1 >> 1);
            int[][] heights = GameConstants.tileMap.heights[level];
            // Mean of the four corner heights. Example: 100, 104, 96, 100 gives 400 >> 2 = 100.
            int avgHeight = heights[cx1][cy1] + heights[cx2][cy1] + heights[cx1][cy2] + heights[cx2][cy2] >> 2;
            // Centre position at 128 units per tile. Example: originX 10 and w 3 give 1280 + 192 =
            // 1472.
            Model model = flags.build(rotation, width, heights, (w << 6) + (originX << 7), avgHeight, (originY << 7) + (h << 6), (byte) -69);
            if (null != model) {
                if (dummy == 2139851407) {
                    throw new IllegalStateException();
                }
                // Player fields are set only when a model was built. Otherwise the player is left
                // unchanged.
                TileRenderer.render(GameConstants.tileMap, level, originX, originY, length, -1, 0, 0, 31, null, xLen + 1, mapSize + 1, (byte) 74);
                player.tileX = -503660307 * (client.mapOffset * -1675823537 + xLen);
                player.tileY = 1998974043 * (client.mapOffset * -1675823537 + mapSize);
                player.model = model;
                player.worldX = 1350662528 * originX + 675331264 * w;
                player.worldY = 1234115712 * originY + -1530425792 * h;
                player.height = 32646491 * avgHeight;
                // Bounds are ordered so min <= max before the origin offset is added.
                if (minX > maxX) {
                    if (dummy == 2139851407) {
                        throw new IllegalStateException();
                    }
                    int tmp = minX;
                    minX = maxX;
                    maxX = tmp;
                }
                if (minY > maxY) {
                    int tmp = minY;
                    minY = maxY;
                    maxY = tmp;
                }
                player.minX = 1617694467 * (minX + originX);
                player.maxX = 966815829 * (maxX + originX);
                player.minY = -633333229 * (originY + minY);
                player.maxY = (maxY + originY) * 1933654219;
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.df(" + ')');
        }
    }

    public static Lookup resolveLookup(ConfigLauncher launcher, String name, int dummy) {
        return launcher == null ? launcher.lookup(name, dummy) : ConfigLauncher.launch(launcher, 1, dummy, 0, name, 1327423686);
    }

    static ModelData loadModel(int archiveId, int index, byte dummy) {
        try {
            // The cache key is archiveId << 16. Example: archive 3 gives key 196608.
            ModelData cached = (ModelData) ModelData.cache.get(archiveId << 16);
            if (cached != null) {
                return cached;
            }
            String key = String.valueOf(archiveId);
            int indexId = Archives.indexStore.findIndex(key, (byte) 1);
            if (indexId == -1) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                return null;
            }
            byte[] entry = Archive.read(Archives.indexStore, indexId, (byte) 97);
            if (entry != null) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                // Entries of one byte or less count as absent. Only successful decodes are cached,
                // so misses and failed decodes are looked up again on the next call.
                if (entry.length <= 1) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
                ModelData decoded = Opcode.decode(entry, (byte) 112);
                if (decoded != null) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }
                    ModelData.cache.put(decoded, archiveId << 16);
                    return decoded;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.az(" + ')');
        }
    }
}
