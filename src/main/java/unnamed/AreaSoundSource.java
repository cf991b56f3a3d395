/*
 * Builds a scene's ambient sound sources from per-region entry files and updates each one on every
 * audio tick. loadScene releases both handles of every old source and clears the updater list. It
 * then makes new sources through create, which registers each one via populate. The overrides feed
 * AmbientSoundSource the rectangle, ranges, delays and levels it uses to fade the looping sound
 * and schedule one-shots. The rectangle is fixed at construction.
 */
package unnamed;

/**
 * An ambient sound of the map: one of a scene's ambient sound entries, sounding over a rectangle
 * of tiles on a plane. The audio tick updates it with the listener's position.
 */
public class AreaSoundSource extends AmbientSoundSource {

    /** The rectangle, in local units (128 a tile), edges included. */
    final int minX;
    final int minY;
    final int maxX;
    final int maxY;
    int ticks;

    AreaSoundSource(int plane, int x, int y, int width, int height, SoundDefinition definition, SpawnDefinition config) {
        super(plane, definition, config);
        // Tiles shift left by 7 to get local units. With x 3 and width 2, minX is 384 and maxX is
        // (5 << 7) - 1 = 639, the last unit of the last tile.
        this.minX = x << 7;
        this.minY = y << 7;
        this.maxX = (x + width << 7) - 1;
        this.maxY = (y + height << 7) - 1;
    }

    /**
     * Replaces the ambient sources with those of the scene's map areas, placed in scene tiles: the
     * old ones stop at once. A map area's entries are the file of its key (region x &lt;&lt; 8 |
     * region y) in group 43 of the config archive: u8 count, then per entry u8 plane, u8 tile x
     * and u8 tile y in the area, u8 width and u8 height in tiles, u16 ambient sound definition,
     * u16 spawn definition (0xFFFF none). An instance scene has none.
     */
    static void loadScene(SceneLoader scene) {
        EntryQueue sources = AmbientSoundSource.updater;
        // Every node in the updater is cast to AreaSoundSource, and both of its handles are
        // released before the list is reset, so no old sound keeps playing once its node is
        // dropped.
        for (LinkedNode node = sources.sentinel.next; node != sources.sentinel; node = node.next) {
            AreaSoundSource source = (AreaSoundSource) node;
            source.releaseHandle(source.audioHandle, (byte) 0);
            source.releaseHandle(source.distanceHandle, (byte) 0);
        }
        // The list is cleared before the instance check, so an instance scene ends up with no
        // ambient sources at all.
        sources.reset();
        if (scene.instance) {
            return;
        }
        for (int i = 0; i < scene.grid.size(); i++) {
            int key = scene.grid.getKey(i);
            // A region whose key has no file in group 43 has no entries and is skipped.
            byte[] data = client.archives[2].getFile(43, key, 0);
            if (data == null) {
                continue;
            }
            ByteBuffer entries = new ByteBuffer(data);
            // A region coordinate times 64 gives the region's first tile, and subtracting the
            // scene base turns that into scene tiles. Region x 50 with baseX 3136 gives 3200 -
            // 3136 = 64.
            int areaX = TileGrid2.highBits(key) * 64 - scene.baseX;
            int areaY = TileGrid2.lowBits(key) * 64 - scene.baseY;
            // Each entry is 9 bytes, five u8 fields and then two u16 fields, read strictly in this
            // order.
            for (int count = entries.readUnsignedByte((byte) 0); count > 0; count--) {
                int plane = entries.readUnsignedByte((byte) 0);
                int x = entries.readUnsignedByte((byte) 0);
                int y = entries.readUnsignedByte((byte) 0);
                int width = entries.readUnsignedByte((byte) 0);
                int height = entries.readUnsignedByte((byte) 0);
                int definition = entries.readUnsignedShortBE();
                int spawn = entries.readUnsignedShortBE();
                // 0xFFFF becomes -1 so create can tell "no spawn definition" from id 0. A null
                // result from create, caused by a missing definition, is dropped, so that entry
                // makes no source.
                create(plane, areaX + x, areaY + y, width, height, definition, spawn == 0xFFFF ? -1 : spawn);
            }
        }
    }

    /**
     * Makes the source of an ambient sound entry (plane, tile x and y in the scene, size in tiles,
     * ambient sound definition, spawn definition or -1) and registers it for updates; null where
     * the definition is missing.
     */
    static AreaSoundSource create(int plane, int x, int y, int width, int height, int definition, int spawn) {
        SoundDefinition sound = SoundDefinition.get(definition);
        if (sound == null) {
            return null;
        }
        // The spawn definition is optional; without it, getSoundCount, getStartDelay and
        // getEndDelay all give 0.
        AreaSoundSource source = new AreaSoundSource(plane, x, y, width, height, sound, spawn < 0 ? null : SpawnDefinition.get(spawn));
        // populate adds the source to the updater before create returns it, so the next audio tick
        // already updates it.
        source.populate(0);
        return source;
    }

    /**
     * One tick of the source for a listener at (x, y) on plane.
     */
    void update(int x, int y, int plane) {
        // ticks counts the calls and is read back by getTickCount.
        this.ticks++;
        // The listener counts as being on the source's plane only when the planes match exactly;
        // the rectangle and that flag go to the base update.
        update(x, y, this.minX, this.minY, this.maxX, this.maxY, 1, plane == getPlane(), 0);
    }

    /** Registers the source for updates. */
    @Override
    protected void populate(int guard) {
        addToUpdater(guard);
    }

    /** The looping sound's level now. */
    @Override
    int computeVolume(int guard) {
        // With no looping sound playing, the level is 0.
        return this.audioHandle == null ? 0 : this.audioHandle.getCurrent(0);
    }

    /** Ticks left before the next random one-shot. */
    @Override
    int computeDelay(byte guard) {
        // counter is stored encoded and decoded here.
        return this.counter * 1180923923;
    }

    /** The outer range, past the free 64 units. */
    @Override
    int computeRange(int guard) {
        return getFadeRangeMax();
    }

    /** The looping sound loops forever. */
    @Override
    int getLoopCount() {
        return -1;
    }

    /** The level at full range. */
    @Override
    int getTargetVolume() {
        return AudioSettings.getAmbientVolume(0);
    }

    /** Fades both sounds out and releases them, then plays again. */
    @Override
    void reset() {
        this.pending = true;
    }

    /** Takes the ranges afresh from the definition. */
    @Override
    void refresh() {
        applyDefinition(this, this.definition, this.config, -1937441824);
    }

    /** The fade-in time, in milliseconds. */
    @Override
    int getFadeTicks() {
        return this.definition.input.getFadeInDuration((byte) 0);
    }

    /** The inner range, inside which the level is full. */
    @Override
    int computeDistance(int guard) {
        return getFadeInStart();
    }

    /** How many random one-shots it picks from. */
    @Override
    int getSoundCount() {
        // A null config and a null sound list both mean there are no one-shots.
        return this.config == null || this.config.soundIds == null ? 0 : this.config.soundIds.length;
    }

    /** How many of its two sounds play. */
    @Override
    int getActiveCount() {
        // Gives 0, 1 or 2, depending on which of the two handles are non-null.
        return (this.audioHandle == null ? 0 : 1) + (this.distanceHandle == null ? 0 : 1);
    }

    /** Ticks it was updated. */
    @Override
    int getTickCount() {
        return this.ticks;
    }

    /** The least delay between one-shots, in ticks. */
    @Override
    int getStartDelay() {
        // minDelay is stored encoded and decoded here.
        return this.config == null ? 0 : this.config.minDelay * -239181913;
    }

    /** The greatest delay between one-shots (exclusive), in ticks. */
    @Override
    int getEndDelay() {
        // maxDelay is stored encoded and decoded here.
        return this.config == null ? 0 : this.config.maxDelay * -1441812743;
    }

    /** A one-shot plays once. */
    @Override
    int getRepeatCount() {
        return 0;
    }

    /** The plane, lower planes first. */
    @Override
    int getPriority() {
        return getPlane();
    }

    /** The fade-out time, in milliseconds. */
    @Override
    int getDuration() {
        return this.definition.input.getFadeOutDuration((byte) 0);
    }

    /** Ticks between one-shots on average. */
    @Override
    int getInterval() {
        // The integer mean of the two delays: 10 and 31 give 41 / 2 = 20. Both are 0 without a
        // spawn definition.
        return (getStartDelay() + getEndDelay()) / 2;
    }
}
