/*
 * Maps tile coordinates between two rectangles and tests whether points fall inside them. The
 * fields come from a fixed sequence of unsigned bytes and shorts in a ByteBuffer, read by
 * decodeRegion or one of the readRegion variants. isInsideBounds and isInsideRegion test the
 * chunk-based rectangle (chunkX, sizeX, regionWidth, chunkY, offsetY, regionHeight) and a plane
 * range. isWithinBounds and the containsPoint family test the origin-based rectangle (originX,
 * startX, endX, originY, startY, endY). The conversion methods check the matching rectangle first,
 * then shift x and y by a fixed offset, and return null when the point is outside. The static
 * helpers are independent of region state: animation frame stepping, tracked-index updates,
 * cooldown ticking and a range-table lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SceneRegion implements TileMap {

	/**
	 * Each int field is stored as the value read from the buffer times a field-specific constant,
	 * and each use multiplies it by another constant. When editing, copy a field's store and read
	 * constants exactly as they appear elsewhere in this class.
	 */
	int planeCount;
	public static final int SCENE_SIZE = 24;
	int chunkX;
	int chunkY;
	int originX;
	int sizeX;
	int originY;
	int regionWidth;
	int offsetY;
	int regionHeight;
	int startX;
	int plane;
	int startY;
	int endX;
	int endY;
	public static final int REGION_LIMIT = 256;
	static final int SEED_OFFSET = 139;
	protected static boolean verbose;

	@Override
	public TilePosition localToWorld(int x, int y, byte mode) {
		try {
			// Outside the origin rectangle, a negative mode gives null and any other mode throws.
			// The inner call passes 37, which meets isWithinBounds' requirement of a positive
			// mode.
			if (!this.isWithinBounds(x, y, (byte) 37)) {
				if (mode >= 0)
					throw new IllegalStateException();
				return null;
			} else {
				// The x offset is built from the sizeX, startX, chunkX and originX terms.
				// worldToLocal adds the exact negation of this offset with the same constants, so
				// converting one way and then back returns the starting point. The y offset works
				// the same way.
				int worldX = this.sizeX * -133847832 - (this.startX * 1302752104)
						+ (x + (chunkX * -573620288 - this.originX * 300855104));
				int worldY = this.offsetY * 1339838296 - (this.startY * 670667896)
						+ (y + (this.chunkY * -66684992 - this.originY * 131784768));
				// The plane stored in the region is used as is; the caller never supplies a plane
				// here.
				return new TilePosition(plane * -1915075895, worldX, worldY);
			}
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown wrapped, tagged with a fixed method label.
			throw ExceptionHelper.wrapError(exception, "hd.ae(" + ')');
		}
	}

	public static void resetState(SceneRegion region, byte mode) {
		if (region == null)
			region.onSync(mode);
		try {
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.aw(" + ')');
		}
	}

	@Override
	public void clampRectStrict(Bounds bounds, byte mode) {
		try {
			// Both X edges are compared with the same originX term, and both Y edges with the same
			// originY term. In mode 3 a failing X check returns early, leaving the later edges
			// untouched, while a failing Y check throws instead of assigning.
			if (bounds.minX * 2115450829 > this.originX * -1605911875) {
				if (mode == 3)
					return;
				bounds.minX = this.originX * -1575960911;
			}
			if (bounds.maxX * -1291504879 < this.originX * -1605911875) {
				if (mode == 3)
					return;
				bounds.maxX = this.originX * 1150825709;
			}
			if (bounds.minY * -1683164347 > -132158591 * this.originY) {
				if (mode == 3)
					throw new IllegalStateException();
				bounds.minY = 671833357 * this.originY;
			}
			if (bounds.maxY * -1936218911 < -132158591 * this.originY) {
				if (mode == 3)
					throw new IllegalStateException();
				bounds.maxY = this.originY * -1872889183;
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.ak(" + ')');
		}
	}

	@Override
	public boolean isInsideBounds(int plane, int x, int y, int mode) {
		try {
			// The plane must fall in the half-open range [plane, plane + planeCount). Once that
			// holds, any mode at or above -422328398 throws before the x and y tests, so callers
			// must pass a smaller mode, as every caller in this class does.
			if (plane >= this.plane * -1915075895) {
				if (mode >= -422328398)
					throw new IllegalStateException();
				if (plane < 69749613 * planeCount + -1915075895 * this.plane) {
					// x must lie within (chunkX << 6) + (sizeX << 3) and (chunkX << 6) +
					// (regionWidth << 3) + 7, with each name standing for its multiplied term. For
					// example, chunkX 50, sizeX 2 and regionWidth 5 allow 3216 through 3247, where
					// the + 7 takes in the whole last block of 8. y uses chunkY, offsetY and
					// regionHeight the same way.
					if (x >= (997670143 * this.chunkX << 6) + (this.sizeX * -16730979 << 3)
							&& x <= (1720016651 * this.regionWidth << 3) + 7 + (997670143 * this.chunkX << 6)) {
						if (mode >= -422328398)
							throw new IllegalStateException();
						if (y >= (-1980003861 * this.offsetY << 3) + (-1074783777 * this.chunkY << 6)) {
							if (mode >= -422328398)
								throw new IllegalStateException();
							if (y <= 7 + ((-1074783777 * this.chunkY << 6) + (this.regionHeight * 1759212255 << 3))) {
								if (mode >= -422328398)
									throw new IllegalStateException();
								return true;
							}
						}
					}
					return false;
				}
				if (mode >= -422328398)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.ag(" + ')');
		}
	}

	@Override
	public boolean isWithinBounds(int x, int y, byte mode) {
		try {
			// This uses the same layout as isInsideBounds, but on the origin side: originX << 6
			// plus startX << 3 up to endX << 3 plus 7, and likewise for y. There is no plane test.
			// Any mode of zero or less throws as soon as the first x test passes.
			if (x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3))
				if (mode <= 0)
					throw new IllegalStateException();
				else if (x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						&& y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6))
					if (mode <= 0)
						throw new IllegalStateException();
					else if (y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)) {
						if (mode <= 0)
							throw new IllegalStateException();
						else
							return true;
					} else
						return false;
				else
					return false;
			else
				return false;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.az(" + ')');
		}
	}

	@Override
	public int[] worldToLocal(int plane, int x, int y, int mode) {
		try {
			// The plane is only used in the bounds check; the result holds just the shifted x and
			// y.
			if (!this.isInsideBounds(plane, x, y, -1751802665))
				return null;
			else {
				int[] result = new int[2];
				result[0] = this.startX * 1302752104 - this.sizeX * -133847832
						+ (x + (this.originX * 300855104 - this.chunkX * -573620288));
				result[1] = this.originY * 131784768 - this.chunkY * -66684992
						+ y + (this.startY * 670667896 - this.offsetY * 1339838296);
				return result;
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.av(" + ')');
		}
	}

	@Override
	public void clampRect(Bounds bounds) {
		// The edge rules match clampRectStrict without the mode exits, so all four edges are
		// always checked. clampRectLoose and clampRectBounded repeat this body exactly.
		if (bounds.minX * 2115450829 > this.originX * -1605911875)
			bounds.minX = this.originX * -1575960911;
		if (bounds.maxX * -1291504879 < this.originX * -1605911875)
			bounds.maxX = this.originX * 1150825709;
		if (bounds.minY * -1683164347 > -132158591 * this.originY)
			bounds.minY = 671833357 * this.originY;
		if (bounds.maxY * -1936218911 < -132158591 * this.originY)
			bounds.maxY = this.originY * -1872889183;
	}

	@Override
	public void decodeRegion(ByteBuffer buffer, int mode) {
		try {
			// The read order is fixed: plane, planeCount, chunkX as a short, sizeX, regionWidth,
			// chunkY as a short, offsetY, regionHeight, originX as a short, startX, endX, originY
			// as a short, startY, endY. That is ten unsigned bytes and four unsigned shorts.
			// Reordering these lines misreads every field after the change.
			plane = buffer.readUnsignedByte((byte) 95) * 1257469817;
			planeCount = buffer.readUnsignedByte((byte) -6) * 317617765;
			chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 739479522) * 1526711039;
			sizeX = buffer.readUnsignedByte((byte) -58) * 397636021;
			regionWidth = buffer.readUnsignedByte((byte) -78) * 1983575203;
			chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 705661527) * 61530655;
			offsetY = buffer.readUnsignedByte((byte) -22) * -1309452605;
			regionHeight = buffer.readUnsignedByte((byte) 30) * 591710495;
			originX = ByteBuffer.readUnsignedShortInternal(buffer, 1118644762) * -1603366763;
			startX = buffer.readUnsignedByte((byte) -14) * -1958591387;
			endX = buffer.readUnsignedByte((byte) 30) * 255477011;
			originY = ByteBuffer.readUnsignedShortInternal(buffer, 2065579547) * 1428477057;
			startY = buffer.readUnsignedByte((byte) 19) * 118467695;
			endY = buffer.readUnsignedByte((byte) 22) * 1750327827;
			resetState(this, (byte) 45);
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.ah(" + ')');
		}
	}

	void onStart() {
	}

	public static int getEntryCount(TextEditor editor) {
		return editor.inputMode * -135401855;
	}

	@Override
	public boolean containsPoint(int x, int y) {
		// This is the isWithinBounds test with no mode argument and no exception path.
		// isPointInside, isPointInsideRegion and isPointInsideZone give the same answer for the
		// same input.
		return x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3)
				? x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						? y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6)
								? y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)
								: false
						: false
				: false;
	}

	void onShutdown() {
	}

	@Override
	public void clampRectLoose(Bounds bounds) {
		if (bounds.minX * 2115450829 > this.originX * -1605911875)
			bounds.minX = this.originX * -1575960911;
		if (bounds.maxX * -1291504879 < this.originX * -1605911875)
			bounds.maxX = this.originX * 1150825709;
		if (bounds.minY * -1683164347 > -132158591 * this.originY)
			bounds.minY = 671833357 * this.originY;
		if (bounds.maxY * -1936218911 < -132158591 * this.originY)
			bounds.maxY = this.originY * -1872889183;
	}

	@Override
	public boolean isPointInside(int x, int y) {
		return x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3)
				? x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						? y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6)
								? y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)
								: false
						: false
				: false;
	}


	@Override
	public void clampRectBounded(Bounds bounds) {
		if (bounds.minX * 2115450829 > this.originX * -1605911875)
			bounds.minX = this.originX * -1575960911;
		if (bounds.maxX * -1291504879 < this.originX * -1605911875)
			bounds.maxX = this.originX * 1150825709;
		if (bounds.minY * -1683164347 > -132158591 * this.originY)
			bounds.minY = 671833357 * this.originY;
		if (bounds.maxY * -1936218911 < -132158591 * this.originY)
			bounds.maxY = this.originY * -1872889183;
	}

	@Override
	public boolean isPointInsideRegion(int x, int y) {
		return x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3)
				? x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						? y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6)
								? y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)
								: false
						: false
				: false;
	}

	@Override
	public boolean isPointInsideZone(int x, int y) {
		return x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3)
				? x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						? y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6)
								? y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)
								: false
						: false
				: false;
	}

	@Override
	public boolean isPointInsideExpanded(int x, int y) {
		return x >= (this.originX * -1605911875 << 6) + (162844013 * this.startX << 3)
				? x <= (1880902939 * this.endX << 3) + 7 + (this.originX * -1605911875 << 6)
						? y >= (-2063650161 * this.startY << 3) + (this.originY * -132158591 << 6)
								? y <= (-1579075557 * this.endY << 3) + 7 + (this.originY * -132158591 << 6)
								: false
						: false
				: false;
	}

	@Override
	public int[] projectPoint(int plane, int x, int y) {
		// This matches worldToLocal without the error wrapping. The mode passed to isInsideBounds
		// lies below its threshold, so an outside point returns null rather than throwing.
		if (!this.isInsideBounds(plane, x, y, -1703796573))
			return null;
		int[] result = new int[2];
		result[0] = this.startX * 1302752104 - this.sizeX * -133847832
				+ (x + (this.originX * 300855104 - this.chunkX * -573620288));
		result[1] = this.originY * 131784768 - this.chunkY * -66684992 + y
				+ (this.startY * 670667896 - this.offsetY * 1339838296);
		return result;
	}

	@Override
	public int[] projectPointAlt(int plane, int x, int y) {
		if (!this.isInsideBounds(plane, x, y, -1470183180))
			return null;
		int[] result = new int[2];
		result[0] = this.startX * 1302752104 - this.sizeX * -133847832
				+ (x + (this.originX * 300855104 - this.chunkX * -573620288));
		result[1] = this.originY * 131784768 - this.chunkY * -66684992 + y
				+ (this.startY * 670667896 - this.offsetY * 1339838296);
		return result;
	}

	@Override
	public int[] projectPointScaled(int plane, int x, int y) {
		if (!this.isInsideBounds(plane, x, y, -1824196848))
			return null;
		int[] result = new int[2];
		result[0] = this.startX * 1302752104 - this.sizeX * -133847832
				+ (x + (this.originX * 300855104 - this.chunkX * -573620288));
		result[1] = this.originY * 131784768 - this.chunkY * -66684992 + y
				+ (this.startY * 670667896 - this.offsetY * 1339838296);
		return result;
	}

	@Override
	public TilePosition localToWorldPoint(int x, int y) {
		// Unlike localToWorld, a point outside the rectangle gives null with no exception path.
		// The mode of 114 passes isWithinBounds' positive-mode requirement.
		if (!this.isWithinBounds(x, y, (byte) 114))
			return null;
		else {
			int worldX = this.sizeX * -133847832 - (this.startX * 1302752104)
					+ (x + (chunkX * -573620288 - this.originX * 300855104));
			int worldY = this.offsetY * 1339838296 - (this.startY * 670667896)
					+ (y + (this.chunkY * -66684992 - this.originY * 131784768));
			return new TilePosition(plane * -1915075895, worldX, worldY);
		}
	}

	SceneRegion() {
	}


	@Override
	public void readRegionV1(ByteBuffer buffer) {
		// This reads the same layout in the same order as decodeRegion, so buffers written for one
		// can be read by any readRegion variant.
		plane = buffer.readUnsignedByte((byte) 52) * 1257469817;
		planeCount = buffer.readUnsignedByte((byte) -83) * 317617765;
		chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 829692898) * 1526711039;
		sizeX = buffer.readUnsignedByte((byte) -74) * 397636021;
		regionWidth = buffer.readUnsignedByte((byte) 82) * 1983575203;
		chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 1634808513) * 61530655;
		offsetY = buffer.readUnsignedByte((byte) -106) * -1309452605;
		regionHeight = buffer.readUnsignedByte((byte) -15) * 591710495;
		originX = ByteBuffer.readUnsignedShortInternal(buffer, 1435707333) * -1603366763;
		startX = buffer.readUnsignedByte((byte) 35) * -1958591387;
		endX = buffer.readUnsignedByte((byte) 14) * 255477011;
		originY = ByteBuffer.readUnsignedShortInternal(buffer, 401919526) * 1428477057;
		startY = buffer.readUnsignedByte((byte) 56) * 118467695;
		endY = buffer.readUnsignedByte((byte) -32) * 1750327827;
		resetState(this, (byte) 96);
	}

	@Override
	public void readRegionV2(ByteBuffer buffer) {
		plane = buffer.readUnsignedByte((byte) -36) * 1257469817;
		planeCount = buffer.readUnsignedByte((byte) -15) * 317617765;
		chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 1170018592) * 1526711039;
		sizeX = buffer.readUnsignedByte((byte) 57) * 397636021;
		regionWidth = buffer.readUnsignedByte((byte) -43) * 1983575203;
		chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 604953541) * 61530655;
		offsetY = buffer.readUnsignedByte((byte) 47) * -1309452605;
		regionHeight = buffer.readUnsignedByte((byte) -65) * 591710495;
		originX = ByteBuffer.readUnsignedShortInternal(buffer, 1234496669) * -1603366763;
		startX = buffer.readUnsignedByte((byte) -34) * -1958591387;
		endX = buffer.readUnsignedByte((byte) -67) * 255477011;
		originY = ByteBuffer.readUnsignedShortInternal(buffer, 509801193) * 1428477057;
		startY = buffer.readUnsignedByte((byte) -13) * 118467695;
		endY = buffer.readUnsignedByte((byte) 64) * 1750327827;
		resetState(this, (byte) 96);
	}

	void onLoad() {
	}

	@Override
	public TilePosition localToWorldChecked(int x, int y) {
		if (!this.isWithinBounds(x, y, (byte) 1))
			return null;
		else {
			int worldX = this.sizeX * -133847832 - (this.startX * 1302752104)
					+ (x + (chunkX * -573620288 - this.originX * 300855104));
			int worldY = this.offsetY * 1339838296 - (this.startY * 670667896)
					+ (y + (this.chunkY * -66684992 - this.originY * 131784768));
			return new TilePosition(plane * -1915075895, worldX, worldY);
		}
	}

	@Override
	public void readRegionV3(ByteBuffer buffer) {
		plane = buffer.readUnsignedByte((byte) -90) * 1257469817;
		planeCount = buffer.readUnsignedByte((byte) -22) * 317617765;
		chunkX = ByteBuffer.readUnsignedShortInternal(buffer, 839363820) * 1526711039;
		sizeX = buffer.readUnsignedByte((byte) 47) * 397636021;
		regionWidth = buffer.readUnsignedByte((byte) 5) * 1983575203;
		chunkY = ByteBuffer.readUnsignedShortInternal(buffer, 341008353) * 61530655;
		offsetY = buffer.readUnsignedByte((byte) -38) * -1309452605;
		regionHeight = buffer.readUnsignedByte((byte) 73) * 591710495;
		originX = ByteBuffer.readUnsignedShortInternal(buffer, 1048361451) * -1603366763;
		startX = buffer.readUnsignedByte((byte) 83) * -1958591387;
		endX = buffer.readUnsignedByte((byte) 55) * 255477011;
		originY = ByteBuffer.readUnsignedShortInternal(buffer, 819713030) * 1428477057;
		startY = buffer.readUnsignedByte((byte) 12) * 118467695;
		endY = buffer.readUnsignedByte((byte) 91) * 1750327827;
		resetState(this, (byte) 72);
	}

	void onReset() {
	}


	@Override
	public boolean isInsideRegion(int plane, int x, int y) {
		// This is isInsideBounds without the mode checks: the same plane range and the same
		// chunk-based x and y limits.
		return plane >= this.plane * -1915075895
				? plane < 69749613 * planeCount + -1915075895 * this.plane
						? x >= (997670143 * this.chunkX << 6) + (this.sizeX * -16730979 << 3)
								? x <= (1720016651 * this.regionWidth << 3) + 7 + (997670143 * this.chunkX << 6)
										? y >= (-1980003861 * this.offsetY << 3) + (-1074783777 * this.chunkY << 6)
												? y <= 7 + ((-1074783777 * this.chunkY << 6)
														+ (this.regionHeight * 1759212255 << 3))
												: false
										: false
								: false
						: false
				: false;
	}


	void onSync(byte mode) {
		try {
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.aw(" + ')');
		}
	}

	// Advances the animation state by the given ticks; result flags: 1 = looped, 2 = finished, 4 = frame changed.
	static int advanceCursor(AnimationState state, int ticks, StepListener listener, byte mode) {
		try {
			int flags = 0;
			Animation animation = state.getSequenceAt(-1939825987);
			// Ticks are reduced modulo the loop length only when both the loop offset and the loop
			// length are positive. Otherwise the full tick count is stepped through frame by frame
			// below.
			if (animation.loopOffset * 780273437 > 0)
				if (mode == 0)
					throw new IllegalStateException();
				else if (animation.loopLength * 86449255 > 0) {
					if (mode == 0)
						throw new IllegalStateException();
					ticks %= animation.loopLength * 86449255;
				}
			int frame = AnimationState.getFrame(state, 757038204);
			int subFrame = AnimationState.getSubFrameAt(state, -1840133392);
			int cycle = state.getCycle(301043610);
			// A stored frame past the end of the sequence restarts at frame 0 with no carried
			// sub-frame time.
			if (frame >= animation.frameIds.length) {
				if (mode == 0)
					throw new IllegalStateException();
				frame = 0;
				subFrame = 0;
			}
			int remaining = subFrame + ticks;
			// The comparison is strict, so time exactly equal to a frame's duration stays on that
			// frame. With durations {4,4,4}, frame 0, sub-frame 3 and 6 ticks: remaining is 9,
			// becomes 5 on frame 1, then 1 on frame 2, and the loop stops there.
			while (remaining > animation.frameDurations[frame]) {
				if (mode == 0)
					throw new IllegalStateException();
				remaining -= animation.frameDurations[frame];
				++frame;
				flags |= TrackSeeker.FLAG_STEPPED;
				// The listener hears about each new frame only until the finished flag is set;
				// later steps still advance the frame silently.
				if ((flags & TrackSeeker.FLAG_FINISHED) == 0) {
					if (mode == 0)
						throw new IllegalStateException();
					if (listener != null) {
						if (mode == 0)
							throw new IllegalStateException();
						listener.onFrame(animation, frame, -411593668);
					}
				}
				if (frame >= animation.frameIds.length) {
					++cycle;
					flags |= TrackSeeker.FLAG_LOOPED;
					// Passing the end counts one more cycle and steps back by the loop offset. If
					// the cycle count reaches maxLoops, or the stepped-back frame falls outside
					// the sequence, the state is marked finished and the frame becomes 0.
					frame -= 780273437 * animation.loopOffset;
					if (cycle >= -1013782557 * animation.maxLoops) {
						if (mode == 0)
							throw new IllegalStateException();
						flags |= TrackSeeker.FLAG_FINISHED;
					}
					if (frame >= 0) {
						if (mode == 0)
							throw new IllegalStateException();
						else if (frame >= animation.frameIds.length) {
							if (mode == 0)
								throw new IllegalStateException();
							flags |= TrackSeeker.FLAG_FINISHED;
							frame = 0;
						}
					} else {
						flags |= TrackSeeker.FLAG_FINISHED;
						frame = 0;
					}
					if (0 == (flags & TrackSeeker.FLAG_FINISHED)) {
						if (mode == 0)
							throw new IllegalStateException();
						if (listener != null) {
							if (mode == 0)
								throw new IllegalStateException();
							listener.onFrame(animation, frame, -1516537250);
						}
					}
				}
			}
			// frame, leftover time and cycle are written back together, so the next call resumes
			// exactly where this one stopped.
			state.setFrameState(frame, remaining, cycle, (byte) 50);
			return flags;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.ag(" + ')');
		}
	}

	static void notifyPlayers(PlayerGroup group, int mode) {
		try {
			// The count is read once before the loop. The local index and the ignored index are
			// skipped, and every other tracked index is refreshed in the group. Any mode at or
			// above -2118970203 throws on the first pass.
			int count = -273927123 * client.trackedIndices.count;
			int[] indices = client.trackedIndices.indices;
			for (int i = 0; i < count; ++i) {
				if (mode >= -2118970203)
					throw new IllegalStateException();
				else if (indices[i] != 1808338927 * client.localIndex) {
					if (mode >= -2118970203)
						return;
					else if (indices[i] == client.ignoredIndex * 750844961) {
						if (mode >= -2118970203)
							throw new IllegalStateException();
					} else
						GroupUpdater.refreshMember(group, indices[i], true, (byte) 16);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.cg(" + ')');
		}
	}

	static final void tickCooldowns(int mode) {
		try {
			// Runs one pass over every group. For each tracked index with an NPC present, and for
			// each non-null object, a positive cooldown is reduced by a fixed step. The step that
			// brings it to zero clears cooldownData and then calls onCooldownExpired. The outer
			// while(true) exits after one pass through its break.
			int[] indices = client.trackedIndices.indices;
			Iterator iterator = WorldViewManager.main.iterator();
			while (true) {
				while (iterator.hasNext()) {
					if (mode >= 848495071)
						throw new IllegalStateException();
					PlayerGroup group = (PlayerGroup) iterator.next();
					for (int i = 0; i < -273927123 * client.trackedIndices.count; ++i) {
						if (mode >= 848495071)
							throw new IllegalStateException();
						Npc entry = (Npc) group.npcs.get(indices[i]);
						if (entry != null)
							if (mode >= 848495071)
								throw new IllegalStateException();
							else if (entry.cooldown * -997542447 > 0) {
								if (mode >= 848495071)
									throw new IllegalStateException();
								entry.cooldown -= 98943793;
								if (0 == entry.cooldown * -997542447) {
									entry.cooldownData = null;
									entry.onCooldownExpired(-1);
								}
							}
					}
					Iterator objectIterator = group.objects.iterator();
					while (objectIterator.hasNext()) {
						if (mode >= 848495071)
							throw new IllegalStateException();
						SceneObject object = (SceneObject) objectIterator.next();
						if (null != object)
							if (mode >= 848495071)
								throw new IllegalStateException();
							else if (-997542447 * object.cooldown > 0) {
								if (mode >= 848495071)
									throw new IllegalStateException();
								object.cooldown -= 98943793;
								if (-997542447 * object.cooldown == 0) {
									if (mode >= 848495071)
										throw new IllegalStateException();
									object.cooldownData = null;
									object.onCooldownExpired(-1);
								}
							}
					}
				}
				break;
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.bl(" + ')');
		}
	}

	// Returns the index of the first range in the group's table whose value contains the looked-up value, or -1.
	public static int findMatchIndex(Group group, int groupId, int value, int[] data) {
		if (group == null)
			group.prepare(groupId, groupId, data, groupId);
		// Null data or a table index past the end gives -1 before any lookup is made.
		if (null == data || groupId >= group.tables.size())
			return -1;
		HashMap lookup = (HashMap) group.tables.get(groupId);
		// containsKey autoboxes value to an Integer, so the tables must be keyed by Integer for a
		// match.
		if (null != lookup && lookup.containsKey(value)) {
			ArrayList ranges = (ArrayList) lookup.get(value);
			for (int i = 0; i < ranges.size(); i++) {
				ValueRange range = (ValueRange) ranges.get(i);
				int lookupValue;
				// When the sourceId term is not 65535, the value comes from group.evaluate;
				// otherwise it is read directly from data at dataIndex. Both bounds are inclusive,
				// and the return value is the range's position in the list, not the matched value.
				if (65535 != -1216725961 * range.sourceId)
					lookupValue = group.evaluate(-1216725961 * range.sourceId, data, 782960651);
				else
					lookupValue = data[-403957265 * range.dataIndex];
				if (lookupValue >= 1384323255 * range.min && lookupValue <= 2130536313 * range.max)
					return i;
			}
			return -1;
		}
		return -1;
	}
}
