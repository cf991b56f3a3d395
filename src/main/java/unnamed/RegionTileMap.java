/*
 * Maps coordinates between two 8-by-8 tile cells described by ten integer fields, which decode,
 * readPacked, readLegacy and readExtended fill in one fixed order from a ByteBuffer, alternating
 * unsigned bytes and short smarts, each stored multiplied by a constant and multiplied again
 * wherever it is used. containsPoint and containsBox test a three-value point against a plane
 * range and the first cell; inBoundsXY, isInside and the containsZone methods test a two-value
 * point against the second cell. The toWorldPoint family moves a point from the first cell toward
 * the second, the getLocation family applies the exactly opposite offsets, and the clamp methods
 * pull a Bounds out to reach the regionX and regionZ values.
 */
package unnamed;

public class RegionTileMap implements TileMap {
    int regionX;
    int originY;
    static final int ORIGIN_FLAG = 1;
    static final int MAX_LEVEL = 78;
    static int nextMapId;
    static RegionCache regionCache;
    int sizeZ;
    int sizeX;
    static final int TILE_GRID_SIZE = 23;
    static int activeCount;
    static Codec codec;
    int originX;
    int regionW;
    int regionY;
    /**
     * Read first by every reader; its decoded value is the lower bound for x in containsPoint and
     * containsBox and the first component of each TilePosition returned by the getLocation
     * methods.
     */
    int plane;
    int originZ;
    int regionZ;

    @Override
    public boolean containsPoint(int x, int y, int z, int guard) {
        try {
            // x must lie in [plane, plane + sizeX) with an exclusive top, while y and z each lie
            // in an inclusive 8-wide cell whose base is a 64-multiple plus an 8-multiple; for
            // example, decoded originX 2 and originY 3 give y from 128 + 24 = 152 through 159.
            if (x >= -134153513 * plane && x < -134153513 * plane + sizeX * 815444073 && y >= (-22362671 * originX << 6) + (2034521517 * originY << 3) && y <= (2034521517 * originY << 3) + (-22362671 * originX << 6) + 7 && z >= (1203876071 * sizeZ << 3) + (-390045263 * originZ << 6) && z <= (1203876071 * sizeZ << 3) + (-390045263 * originZ << 6) + 7) {
                // Every caller in this class passes a guard below this threshold, so for them the
                // method returns the plain range test instead of reaching the throw.
                if (guard < -422328398) {
                    return true;
                }
            } else if (x < -134153513 * plane || guard < -422328398) {
                return false;
            }
            // Reached only for a guard at or above the threshold, and the resulting
            // IllegalStateException is wrapped below.
            throw new IllegalStateException();
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.ag(" + ')');
        }
    }

    @Override
    public int[] toWorldPoint(int x, int y, int z) {
        // The point must be inside the first cell; otherwise null is returned and nothing is
        // allocated.
        if (!containsPoint(x, y, z, -1301459915)) {
            return null;
        } else {
            int[] result = new int[2];
            // x only selects the cell: the first output is y plus an offset built from regionY,
            // originY, regionX and originX.
            result[0] = -1443562904 * regionY - originY * -903697048 + (-1555194944 * regionX - -1431210944 * originX + y);
            // The second output is z plus an offset built from regionZ, originZ, regionW and
            // sizeZ; getLocation subtracts these same two offsets, so a point passed through both
            // comes back as (plane, y, z).
            result[1] = z + (regionZ * 1456430528 - 806906944 * originZ) + (regionW * 725121656 - 1041073976 * sizeZ);
            return result;
        }
    }

    RegionTileMap() {
    }

    @Override
    public boolean inBoundsXY(int x, int y, byte guard) {
        try {
            // Tests the second cell, based at regionX << 6 plus regionY << 3 for x and regionZ <<
            // 6 plus regionW << 3 for y, with inclusive ends 7 apart; every caller in this class
            // passes a positive guard, so only the range result is returned.
            if (x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3))) {
                if (guard > 0) {
                    return true;
                }
            } else if (x < (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) || guard > 0) {
                return false;
            }
            throw new IllegalStateException();
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.az(" + ')');
        }
    }

    @Override
    public int[] toWorldPointChecked(int x, int y, int z, int guard) {
        try {
            if (!containsPoint(x, y, z, -1561245682)) {
                // Outside the cell this returns null only for this exact guard value; any other
                // guard throws an IllegalStateException, which is then wrapped.
                if (guard == -145367476) {
                    return null;
                }
                throw new IllegalStateException();
            } else {
                int[] result = new int[2];
                result[0] = -1443562904 * regionY - originY * -903697048 + (-1555194944 * regionX - -1431210944 * originX + y);
                result[1] = z + (regionZ * 1456430528 - 806906944 * originZ) + (regionW * 725121656 - 1041073976 * sizeZ);
                return result;
            }
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.av(" + ')');
        }
    }

    @Override
    public TilePosition getLocation(int x, int y, byte guard) {
        try {
            // Points outside the second cell give null, so callers must check the result before
            // use.
            if (!inBoundsXY(x, y, (byte) 84)) {
                return null;
            } else {
                // The offsets are the exact negation of those in toWorldPoint, carrying a point
                // from the second cell back toward the first; with wide enough inputs the int sums
                // can wrap.
                int worldX = originX * -1431210944 - regionX * -1555194944 + x + (originY * -903697048 - -1443562904 * regionY);
                int worldY = y + (originZ * 806906944 - 1456430528 * regionZ) + (sizeZ * 1041073976 - regionW * 725121656);
                // The plane value is copied into the result unchanged, as in getLocationAlt and
                // getLocationWide.
                return new TilePosition(plane * -134153513, worldX, worldY);
            }
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.ae(" + ')');
        }
    }

    @Override
    public void decode(ByteBuffer buffer, int guard) {
        try {
            // Field order here is the wire order (plane, sizeX, originX, originY, originZ, sizeZ,
            // regionX, regionY, regionZ, regionW) and matches readPacked, readLegacy and
            // readExtended, so a format change must be made in all four readers.
            plane = buffer.readUnsignedByte((byte) 13) * -1484613401;
            sizeX = buffer.readUnsignedByte((byte) -27) * 1559093209;
            originX = buffer.readShortSmart() * -707808463;
            originY = buffer.readUnsignedByte((byte) 42) * -978987483;
            originZ = buffer.readShortSmart() * -2116466863;
            sizeZ = buffer.readUnsignedByte((byte) 44) * 889479895;
            regionX = buffer.readShortSmart() * 1272375439;
            regionY = buffer.readUnsignedByte((byte) -76) * -1608535675;
            regionZ = buffer.readShortSmart() * 2118822983;
            regionW = buffer.readUnsignedByte((byte) 15) * -277829713;
            // Called after all ten fields are set, as at the end of each of the other three
            // readers.
            validate(613783119);
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.ah(" + ')');
        }
    }

    @Override
    public boolean isInside(int x, int y) {
        // Same test as inBoundsXY without the guard; containsZoneA through containsZoneD repeat it
        // exactly, so all five change together.
        return x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3));
    }

    @Override
    public void clampToRegion(Bounds bounds) {
        // Lowers minX to regionX when it lies above it; maxX is raised the same way, and the y
        // side uses regionZ, so the bounds only ever grow.
        if (bounds.minX * 2115450829 > regionX * 781006447) {
            bounds.minX = regionX * 1470968619;
        }
        if (bounds.maxX * -1291504879 < regionX * 781006447) {
            bounds.maxX = regionX * -1949773441;
        }
        // The y bounds are compared with regionZ rather than regionY, matching how clampAll treats
        // the y side.
        if (bounds.minY * -1683164347 > regionZ * 626736503) {
            bounds.minY = regionZ * 668826507;
        }
        if (bounds.maxY * -1936218911 < regionZ * 626736503) {
            bounds.maxY = regionZ * -1560029865;
        }
    }

    @Override
    public void clampToRegionFar(Bounds bounds) {
        if (bounds.minX * 2115450829 > regionX * 781006447) {
            bounds.minX = regionX * 1470968619;
        }
        if (bounds.maxX * -1291504879 < regionX * 781006447) {
            bounds.maxX = regionX * -1949773441;
        }
        if (bounds.minY * -1683164347 > regionZ * 626736503) {
            bounds.minY = regionZ * 668826507;
        }
        if (bounds.maxY * -1936218911 < regionZ * 626736503) {
            bounds.maxY = regionZ * -1560029865;
        }
    }

    @Override
    public void clampToRegionAlt(Bounds bounds) {
        if (bounds.minX * 2115450829 > regionX * 781006447) {
            bounds.minX = regionX * 1470968619;
        }
        if (bounds.maxX * -1291504879 < regionX * 781006447) {
            bounds.maxX = regionX * -1949773441;
        }
        if (bounds.minY * -1683164347 > regionZ * 626736503) {
            bounds.minY = regionZ * 668826507;
        }
        if (bounds.maxY * -1936218911 < regionZ * 626736503) {
            bounds.maxY = regionZ * -1560029865;
        }
    }

    @Override
    public boolean containsBox(int x, int y, int z) {
        // Repeats containsPoint's range test without its guard handling, so the two must be kept
        // in step.
        return x >= plane * -134153513 && x < plane * -134153513 + sizeX * 815444073 && y >= (originX * -22362671 << 6) + (originY * 2034521517 << 3) && y <= (originY * 2034521517 << 3) + (originX * -22362671 << 6) + 7 && z >= (sizeZ * 1203876071 << 3) + (originZ * -390045263 << 6) && z <= (sizeZ * 1203876071 << 3) + (originZ * -390045263 << 6) + 7;
    }

    @Override
    public boolean containsZoneA(int x, int y) {
        return x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3));
    }

    @Override
    public int[] toWorldPointAlt(int x, int y, int z) {
        if (!containsPoint(x, y, z, -1943388626)) {
            return null;
        } else {
            int[] result = new int[2];
            result[0] = -1443562904 * regionY - originY * -903697048 + (-1555194944 * regionX - -1431210944 * originX + y);
            result[1] = z + (regionZ * 1456430528 - 806906944 * originZ) + (regionW * 725121656 - 1041073976 * sizeZ);
            return result;
        }
    }

    @Override
    public boolean containsZoneB(int x, int y) {
        return x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3));
    }

    @Override
    public int[] toWorldPointAlt2(int x, int y, int z) {
        if (!containsPoint(x, y, z, -558479765)) {
            return null;
        } else {
            int[] result = new int[2];
            result[0] = -1443562904 * regionY - originY * -903697048 + (-1555194944 * regionX - -1431210944 * originX + y);
            result[1] = z + (regionZ * 1456430528 - 806906944 * originZ) + (regionW * 725121656 - 1041073976 * sizeZ);
            return result;
        }
    }

    public static int getOffsetZ(SpanSource source) {
        // Returns the source's offsetZ multiplied by a constant; no field of this object is read.
        return source.offsetZ * -475758883;
    }

    @Override
    public boolean containsZoneC(int x, int y) {
        return x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3));
    }

    void reset() {
    }

    @Override
    public void readPacked(ByteBuffer buffer) {
        // Apart from the wrapping of exceptions, this reads the same layout as decode.
        plane = buffer.readUnsignedByte((byte) -75) * -1484613401;
        sizeX = buffer.readUnsignedByte((byte) 29) * 1559093209;
        originX = buffer.readShortSmart() * -707808463;
        originY = buffer.readUnsignedByte((byte) 29) * -978987483;
        originZ = buffer.readShortSmart() * -2116466863;
        sizeZ = buffer.readUnsignedByte((byte) 117) * 889479895;
        regionX = buffer.readShortSmart() * 1272375439;
        regionY = buffer.readUnsignedByte((byte) 45) * -1608535675;
        regionZ = buffer.readShortSmart() * 2118822983;
        regionW = buffer.readUnsignedByte((byte) -84) * -277829713;
        validate(-262745869);
    }

    @Override
    public void readLegacy(ByteBuffer buffer) {
        plane = buffer.readUnsignedByte((byte) -43) * -1484613401;
        sizeX = buffer.readUnsignedByte((byte) -88) * 1559093209;
        originX = buffer.readShortSmart() * -707808463;
        originY = buffer.readUnsignedByte((byte) 1) * -978987483;
        originZ = buffer.readShortSmart() * -2116466863;
        sizeZ = buffer.readUnsignedByte((byte) 11) * 889479895;
        regionX = buffer.readShortSmart() * 1272375439;
        regionY = buffer.readUnsignedByte((byte) -87) * -1608535675;
        regionZ = buffer.readShortSmart() * 2118822983;
        regionW = buffer.readUnsignedByte((byte) 59) * -277829713;
        validate(-136428730);
    }

    @Override
    public TilePosition getLocationAlt(int x, int y) {
        if (!inBoundsXY(x, y, (byte) 47)) {
            return null;
        } else {
            int worldX = originX * -1431210944 - regionX * -1555194944 + x + (originY * -903697048 - -1443562904 * regionY);
            int worldY = y + (originZ * 806906944 - 1456430528 * regionZ) + (sizeZ * 1041073976 - regionW * 725121656);
            return new TilePosition(plane * -134153513, worldX, worldY);
        }
    }

    public static int getSpanX(LayerSource layer) {
        return layer.spanX * -2043137107;
    }

    @Override
    public TilePosition getLocationWide(int x, int y) {
        if (!inBoundsXY(x, y, (byte) 97)) {
            return null;
        } else {
            int worldX = originX * -1431210944 - regionX * -1555194944 + x + (originY * -903697048 - -1443562904 * regionY);
            int worldY = y + (originZ * 806906944 - 1456430528 * regionZ) + (sizeZ * 1041073976 - regionW * 725121656);
            return new TilePosition(plane * -134153513, worldX, worldY);
        }
    }

    @Override
    public boolean containsZoneD(int x, int y) {
        return x >= (regionY * 1430167373 << 3) + (regionX * 781006447 << 6) && x <= (regionY * 1430167373 << 3) + (781006447 * regionX << 6) + 7 && y >= (1701252943 * regionW << 3) + (regionZ * 626736503 << 6) && y <= 7 + ((regionZ * 626736503 << 6) + (1701252943 * regionW << 3));
    }

    @Override
    public void readExtended(ByteBuffer buffer) {
        plane = buffer.readUnsignedByte((byte) -34) * -1484613401;
        sizeX = buffer.readUnsignedByte((byte) -44) * 1559093209;
        originX = buffer.readShortSmart() * -707808463;
        originY = buffer.readUnsignedByte((byte) -70) * -978987483;
        originZ = buffer.readShortSmart() * -2116466863;
        sizeZ = buffer.readUnsignedByte((byte) 32) * 889479895;
        regionX = buffer.readShortSmart() * 1272375439;
        regionY = buffer.readUnsignedByte((byte) 69) * -1608535675;
        regionZ = buffer.readShortSmart() * 2118822983;
        regionW = buffer.readUnsignedByte((byte) -72) * -277829713;
        validate(-1292359751);
    }

    @Override
    public void clampAll(Bounds bounds, byte guard) {
        try {
            // With guard 3, a minX above regionX throws (and is wrapped), and a maxX below regionX
            // returns before any y bound is touched; other guard values behave like clampToRegion.
            if (bounds.minX * 2115450829 > regionX * 781006447) {
                if (guard == 3) {
                    throw new IllegalStateException();
                }
                bounds.minX = regionX * 1470968619;
            }
            if (bounds.maxX * -1291504879 < regionX * 781006447) {
                if (guard == 3) {
                    return;
                }
                bounds.maxX = regionX * -1949773441;
            }
            if (bounds.minY * -1683164347 > regionZ * 626736503) {
                bounds.minY = regionZ * 668826507;
            }
            if (bounds.maxY * -1936218911 < regionZ * 626736503) {
                bounds.maxY = regionZ * -1560029865;
            }
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.ak(" + ')');
        }
    }

    void flush() {
    }

    void validate(int guard) {
        try {
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "gz.aw(" + ')');
        }
    }

    void release() {
    }


    /**
     * Looks up id in Animation.textureCache and, on a miss, loads the entry through
     * DefinitionLoader.loadTexture and caches it when the load is non-null.
     */
    static CachedDefinition getCachedDefinition(int id, int guard) {
        CachedDefinition result;
        // The lookup, load and insert all run under the cache's lock, so a second thread asking
        // for the same id waits and then finds the stored entry instead of loading it again.
        synchronized (Animation.textureCache) {
            int key = id;
            // A fixed local value that always lies below 2008384947, so the throwing branches that
            // compare against it are never taken.
            int marker = -855983050;
            try {
                CachedDefinition cached = (CachedDefinition) Animation.textureCache.get(key);
                if (cached != null) {
                    if (marker < 2008384947) {
                        result = cached;
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    CachedDefinition loaded = DefinitionLoader.loadTexture(DefinitionIndex.textures, DefinitionKey.TEXTURE, key, -963642846);
                    // Null loads are not stored, so a later call for the same id will try the load
                    // again.
                    if (loaded != null) {
                        if (marker >= 2008384947) {
                            throw new IllegalStateException();
                        }
                        // The entry is stored under the same key it was looked up by, so the next
                        // call takes the cached branch.
                        Animation.textureCache.put(loaded, key);
                    }
                    result = loaded;
                }
            } catch (RuntimeException error) {
                throw ExceptionHelper.wrapError(error, "gz.ag(" + ')');
            }
        }
        return result;
    }
}
