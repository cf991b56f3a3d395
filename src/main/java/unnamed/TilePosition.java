/*
 * Holds a plane, x and y position whose fields store each value multiplied by a fixed write factor
 * and read it back through a separate fixed read factor: plane 615342573 and 1846813669, x
 * -1810751103 and -621797759, y -1225554487 and 1479124089. Code touching the fields must use the
 * same pairs. A read plane of -1 marks no position. Positions convert to and from a packed int
 * (plane from bit 28, x in bits 14-27, y in bits 0-13) and can be built from a packed region plus
 * local offsets. They print as five separated numbers and compare field by field. Several methods
 * share identical bodies, and the static forms take the position as the first argument.
 */
package unnamed;

public class TilePosition {

	/**
	 * The no-arg constructor and packed input -1 store -615342573 here to mark an absent position.
	 * The isSet-style checks test whether the read value is -1.
	 */
	public int plane;

	/**
	 * Written as -1810751103 times the coordinate and read as -621797759 times the field.
	 */
	public int x;

	/**
	 * Written as -1225554487 times the coordinate and read as 1479124089 times the field.
	 */
	public int y;

	public TilePosition() {
		this.plane = -615342573;
	}

	/**
	 * Each argument is stored times its write factor, so reads through the matching read factors
	 * return plane, x and y.
	 */
	public TilePosition(int plane, int x, int y) {
		this.plane = plane * 615342573;
		this.x = -1810751103 * x;
		this.y = y * -1225554487;
	}

	/**
	 * Unpacks the layout used by pack, but masks the plane to two bits, so only planes 0-3
	 * survive. Packed -1 marks the position absent and leaves x and y unchanged. For example, (1
	 * << 28) | (3200 << 14) | 3100 gives plane 1, x 3200, y 3100.
	 */
	public static void assignPacked(TilePosition position, int packed) {
		if (position == null) {
			position.hashOrValue();
		}

		if (-1 == packed) {
			position.plane = -615342573;
		} else {
			position.plane = 615342573 * (packed >> 28 & 3);
			position.x = -1810751103 * (packed >> 14 & 16383);
			position.y = -1225554487 * (packed & 16383);
		}

	}

	/**
	 * True for any read plane except -1. check must not be -344312207, or a present position
	 * throws IllegalStateException.
	 */
	public static boolean isPresent(TilePosition position, int check) {
		if (position == null) {
			position.isPresentIn(check);
		}

		try {
			if (-1 != 1846813669 * position.plane) {
				if (check == -344312207) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ax(" + ')');
		}
	}

	/**
	 * Joins plane, x >> 6, y >> 6, x & 63 and y & 63 with the separator, which gives the 64-unit
	 * block and then the offset inside it. Plane 0, x 3200, y 3100 with "," gives 0,50,48,0,28.
	 */
	public static String format(TilePosition position, String separator, byte check) {
		if (position == null) {
			return position.formatAlt(separator, check);
		} else {
			try {
				return 1846813669 * position.plane + separator + (-621797759 * position.x >> 6) + separator + (1479124089 * position.y >> 6) + separator + (-621797759 * position.x & 63) + separator + (1479124089 * position.y & 63);
			} catch (RuntimeException e) {
				throw ExceptionHelper.wrapError(e, "kj.aa(" + ')');
			}
		}
	}

	// Packs the plane into bits 28 and up, x into bits 14-27 and y into bits 0-13.
	public static int pack(int plane, int x, int y, int check) {
		try {
			// Nothing is masked: x or y above 16383 bleeds into the next field, and a plane of 8
			// or more reaches the sign bit. For example, (1, 3200, 3100) gives 268435456 +
			// 52428800 + 3100 = 320867356.
			return plane << 28 | x << 14 | y;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ak(" + ')');
		}
	}

	/**
	 * Packs x and y shifted right by 13, that is, their 8192-unit region indexes, not the
	 * coordinates themselves. The plane is not checked, so an absent position packs plane -1,
	 * which sets bits 28-31.
	 */
	public static int packOf(TilePosition position, int check) {
		if (position == null) {
			position.packedWith(check);
		}

		try {
			return pack(1846813669 * position.plane, -621797759 * position.x >> 13, position.y * 1479124089 >> 13, 76753210);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.al(" + ')');
		}
	}

	public static int unpackPlane(int packed, int check) {
		try {
			// The arithmetic shift keeps the sign, so packed -1 gives -1 and bits above 29 are not
			// masked off.
			return packed >> 28;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ag(" + ')');
		}
	}

	public static int unpackY(int packed, int check) {
		try {
			// The low 14 bits hold y, so 320867356 gives 3100.
			return packed & 16383;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.av(" + ')');
		}
	}

	public static int shiftRight7(int value, int check) {
		try {
			// The arithmetic shift divides by 128 rounding toward negative infinity, so -1 gives
			// -1 and 300 gives 2.
			return value >> 7;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ay(" + ')');
		}
	}

	public static int chunkOffsetOf(int chunk, int check) {
		try {
			// Gives the middle of a 128-unit chunk: chunk 3 gives 384 + 64 = 448.
			return 64 + (chunk << 7);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.as(" + ')');
		}
	}

	/**
	 * Region x comes from bits 14-21, region y from bits 0-7, and the plane from bit 28 up without
	 * a mask. The local offsets then go inside 8192-unit regions: region (2, 3) with local (100,
	 * 50) gives x 16484 and y 24626. This inverts packOf for regions up to 255.
	 */
	public void setPackedAll(int packed, int localX, int localY, int check) {
		try {
			int regionX = packed >> 14 & 255;
			int regionY = packed & 255;
			this.plane = 615342573 * (packed >> 28);
			this.x = -1810751103 * (localX + (regionX << 13));
			this.y = -1225554487 * (localY + (regionY << 13));
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.au(" + ')');
		}
	}

	/**
	 * Compares plane, then x, then y by their read values. check must be 16; otherwise a mismatch
	 * in x or y throws IllegalStateException instead of returning false, though a plane mismatch
	 * still returns false.
	 */
	boolean sameAs(TilePosition other, byte check) {
		try {
			if (this.plane * 1846813669 != 1846813669 * other.plane) {
				return false;
			} else if (other.x * -621797759 != -621797759 * this.x) {
				if (check != 16) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (this.y * 1479124089 != 1479124089 * other.y) {
				if (check != 16) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.an(" + ')');
		}
	}

	public static int shiftLeft3(int value, byte check) {
		try {
			// Multiplies by 8, wrapping on overflow.
			return value << 3;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ah(" + ')');
		}
	}

	public static int chunkShift(int value, byte check) {
		try {
			// Multiplies by 128.
			return value << 7;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.aw(" + ')');
		}
	}

	public static int xFrom(int packed, int check) {
		try {
			// Bits 14-27 hold x, so 320867356 gives 3200.
			return packed >> 14 & 16383;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.az(" + ')');
		}
	}

	/**
	 * Same unpacking as assignPacked, so planes are masked to 0-3 and -1 leaves x and y at zero.
	 */
	public TilePosition(int packed) {
		if (-1 == packed) {
			this.plane = -615342573;
		} else {
			this.plane = 615342573 * (packed >> 28 & 3);
			this.x = -1810751103 * (packed >> 14 & 16383);
			this.y = -1225554487 * (packed & 16383);
		}

	}

	/**
	 * Copies the stored forms directly, so no conversion between factors is needed.
	 */
	public TilePosition(TilePosition other) {
		this.plane = other.plane * 1;
		this.x = 1 * other.x;
		this.y = 1 * other.y;
	}

	public static int shiftBy3(int value) {
		return value << 3;
	}

	public static int shiftBy3Alt(int value) {
		return value << 3;
	}

	public static int shiftBy7(int value) {
		return value << 7;
	}

	public static int shiftBy7B(int value) {
		return value << 7;
	}

	/**
	 * Same unpacking as assignPacked. For packed -1, check must be above -572887955 or
	 * IllegalStateException is thrown.
	 */
	public static void assignChecked(TilePosition position, int packed, int check) {
		if (position == null) {
			position.setPackedArg(packed, packed);
		}

		try {
			if (-1 == packed) {
				if (check <= -572887955) {
					throw new IllegalStateException();
				}

				position.plane = -615342573;
			} else {
				position.plane = 615342573 * (packed >> 28 & 3);
				position.x = -1810751103 * (packed >> 14 & 16383);
				position.y = -1225554487 * (packed & 16383);
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ar(" + ')');
		}
	}

	public boolean isSet() {
		// Same test as isPresent, without the check argument.
		return -1 != this.plane * 1846813669;
	}

	/**
	 * Identity first, then the type test, then equalsWith with check 16 so mismatches return false
	 * instead of throwing.
	 */
	public static boolean matchesObject(TilePosition position, Object object) {
		if (position == null) {
			return position.equals(object);
		} else if (object == position) {
			return true;
		} else if (!(object instanceof TilePosition)) {
			return false;
		} else {
			return equalsWith(position, (TilePosition)object, (byte)16);
		}
	}

	/**
	 * Absent positions hash to -1. Otherwise the unshifted coordinates are packed, so equal
	 * positions give equal hashes, and coordinates up to 16383 on planes 0-3 give distinct ones.
	 * check must not be -835017401 when the position is absent.
	 */
	public static int computeHash(TilePosition position, int check) {
		if (position == null) {
			return position.hashWithMask(check);
		} else {
			try {
				if (!isPresent(position, 316289649)) {
					if (check == -835017401) {
						throw new IllegalStateException();
					}

					return -1;
				} else {
					return pack(1846813669 * position.plane, -621797759 * position.x, 1479124089 * position.y, -1022804489);
				}
			} catch (RuntimeException e) {
				throw ExceptionHelper.wrapError(e, "kj.af(" + ')');
			}
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			if (object == this) {
				return true;
			} else if (!(object instanceof TilePosition)) {
				return false;
			} else {
				// Passing 16 makes equalsWith return false on any mismatch, which keeps equals
				// consistent with hashCode.
				return equalsWith(this, (TilePosition)object, (byte)16);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// 561515521 is not -835017401, so absent positions return -1 instead of throwing.
			return computeHash(this, 561515521);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.hashCode(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			// Uses a comma separator, giving for example 0,50,48,0,28.
			return format(this, ",", (byte)2);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.toString(" + ')');
		}
	}

	public int hashOrValue() {
		try {
			return computeHash(this, 561515521);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.hashCode(" + ')');
		}
	}

	/**
	 * Same result as computeHash for this position.
	 */
	public int packedWith(int check) {
		try {
			if (!isPresent(this, 316289649)) {
				if (check == -835017401) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return pack(1846813669 * this.plane, this.x * -621797759, this.y * 1479124089, -1022804489);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.af(" + ')');
		}
	}

	/**
	 * Same result as computeHash for this position.
	 */
	public int hashWithMask(int check) {
		try {
			if (!isPresent(this, 316289649)) {
				if (check == -835017401) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return pack(1846813669 * this.plane, this.x * -621797759, this.y * 1479124089, -1022804489);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.af(" + ')');
		}
	}

	public int packedAlt() {
		// Same as packOf: packs the 8192-unit region indexes, not the coordinates.
		return pack(1846813669 * this.plane, -621797759 * this.x >> 13, this.y * 1479124089 >> 13, -1356362923);
	}

	public boolean isPresentIn(int check) {
		try {
			if (-1 != this.plane * 1846813669) {
				if (check == -344312207) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ax(" + ')');
		}
	}

	public int packedLevel() {
		return pack(1846813669 * this.plane, -621797759 * this.x >> 13, 1479124089 * this.y >> 13, -1708672607);
	}

	public int packedValue() {
		return pack(1846813669 * this.plane, -621797759 * this.x >> 13, 1479124089 * this.y >> 13, 126991015);
	}

	public int packedCoords() {
		return pack(1846813669 * this.plane, -621797759 * this.x >> 13, 1479124089 * this.y >> 13, 126991015);
	}

	public boolean isValid() {
		return -1 != 1846813669 * this.plane;
	}

	public int hashValue() {
		return computeHash(this, 1234804704);
	}

	public String toText() {
		return format(this, ",", (byte)2);
	}

	/**
	 * Same output as format, without the exception wrapping.
	 */
	String formatWith(String separator) {
		return 1846813669 * this.plane + separator + (-621797759 * this.x >> 6) + separator + (1479124089 * this.y >> 6) + separator + (-621797759 * this.x & 63) + separator + (1479124089 * this.y & 63);
	}

	public String describe() {
		return format(this, ",", (byte)2);
	}

	/**
	 * Same comparison as sameAs, but any mismatch returns false.
	 */
	boolean sameCoordsB(TilePosition other) {
		if (this.plane * 1846813669 != 1846813669 * other.plane) {
			return false;
		} else if (other.x * -621797759 != -621797759 * this.x) {
			return false;
		} else if (this.y * 1479124089 != 1479124089 * other.y) {
			return false;
		} else {
			return true;
		}
	}

	boolean sameCoordsC(TilePosition other) {
		if (this.plane * 1846813669 != 1846813669 * other.plane) {
			return false;
		} else if (other.x * -621797759 != -621797759 * this.x) {
			return false;
		} else if (this.y * 1479124089 != 1479124089 * other.y) {
			return false;
		} else {
			return true;
		}
	}

	boolean sameCoordsMixed(TilePosition other) {
		if (this.plane * 1846813669 != 1846813669 * other.plane) {
			return false;
		} else if (other.x * -621797759 != -621797759 * this.x) {
			return false;
		} else if (this.y * 1479124089 != 1479124089 * other.y) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Instance form of assignChecked, with the same check rule for packed -1.
	 */
	public void setPackedArg(int packed, int check) {
		try {
			if (-1 == packed) {
				if (check <= -572887955) {
					throw new IllegalStateException();
				}

				this.plane = -615342573;
			} else {
				this.plane = 615342573 * (packed >> 28 & 3);
				this.x = -1810751103 * (packed >> 14 & 16383);
				this.y = -1225554487 * (packed & 16383);
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ar(" + ')');
		}
	}

	/**
	 * Absent gives -1. Otherwise it packs the unshifted coordinates, like computeHash. The check
	 * passed to isPresent is not -344312207, so present positions do not throw.
	 */
	public static int packedOf(TilePosition position) {
		if (position == null) {
			return position.hashOrValue();
		} else if (!isPresent(position, -1389792406)) {
			return -1;
		} else {
			return pack(1846813669 * position.plane, -621797759 * position.x, 1479124089 * position.y, -843573722);
		}
	}

	public static int planeOf(int packed) {
		// Signed plane from bits 28 and up, as in unpackPlane.
		return packed >> 28;
	}

	public static int xMasked(int packed) {
		return packed >> 14 & 16383;
	}

	public static int yOf(int packed) {
		return packed & 16383;
	}

	/**
	 * Same unpacking as assignPacked.
	 */
	public void setFromPacked(int packed) {
		if (-1 == packed) {
			this.plane = -615342573;
		} else {
			this.plane = 615342573 * (packed >> 28 & 3);
			this.x = -1810751103 * (packed >> 14 & 16383);
			this.y = -1225554487 * (packed & 16383);
		}

	}

	/**
	 * Same region-plus-offset placement as setPackedAll, without the exception wrapping.
	 */
	public void setPacked(int packed, int localX, int localY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 615342573 * (packed >> 28);
		this.x = -1810751103 * (localX + (regionX << 13));
		this.y = -1225554487 * (localY + (regionY << 13));
	}

	public void setUnpacked(int packed, int localX, int localY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 615342573 * (packed >> 28);
		this.x = -1810751103 * (localX + (regionX << 13));
		this.y = -1225554487 * (localY + (regionY << 13));
	}

	public static int packCoords(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int packCoordsAlt(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public boolean hasValue() {
		return -1 != 1846813669 * this.plane;
	}

	public static int maskA(int value) {
		return value & 0xdd389709;
	}

	/**
	 * Same steps as matchesObject for a non-null position.
	 */
	public static boolean matches(TilePosition position, Object object) {
		if (position == null) {
			return position.isValid();
		} else if (object == position) {
			return true;
		} else if (!(object instanceof TilePosition)) {
			return false;
		} else {
			return equalsWith(position, (TilePosition)object, (byte)16);
		}
	}

	public boolean isEqualTo(Object object) {
		if (object == this) {
			return true;
		} else if (!(object instanceof TilePosition)) {
			return false;
		} else {
			return equalsWith(this, (TilePosition)object, (byte)16);
		}
	}

	public static int xOfAlt(int packed) {
		return packed >> 14 & 16383;
	}

	// Offset of the middle of a 128-unit chunk.
	public static int chunkCenter(int chunk) {
		return 64 + (chunk << 7);
	}

	public static int planeFrom(int packed) {
		return packed >> 28;
	}

	/**
	 * Core comparison behind equals. check 16 makes mismatches return false, and any other value
	 * makes an x or y mismatch throw IllegalStateException.
	 */
	public static boolean equalsWith(TilePosition first, TilePosition second, byte check) {
		if (first == null) {
			first.sameAs(first, check);
		}

		try {
			if (first.plane * 1846813669 != 1846813669 * second.plane) {
				return false;
			} else if (second.x * -621797759 != -621797759 * first.x) {
				if (check != 16) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (first.y * 1479124089 != 1479124089 * second.y) {
				if (check != 16) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.an(" + ')');
		}
	}

	/**
	 * Instance form of format, with the same five fields.
	 */
	String formatAlt(String separator, byte check) {
		try {
			return 1846813669 * this.plane + separator + (-621797759 * this.x >> 6) + separator + (this.y * 1479124089 >> 6) + separator + (-621797759 * this.x & 63) + separator + (this.y * 1479124089 & 63);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.aa(" + ')');
		}
	}

	/**
	 * Same comparison as sameCoordsB.
	 */
	boolean sameCoords(TilePosition other) {
		if (this.plane * 1846813669 != 1846813669 * other.plane) {
			return false;
		} else if (other.x * -621797759 != -621797759 * this.x) {
			return false;
		} else if (this.y * 1479124089 != 1479124089 * other.y) {
			return false;
		} else {
			return true;
		}
	}

	public static int scaleBy8(int value) {
		return value << 3;
	}

	public static int scaleBy8Alt(int value) {
		return value << 3;
	}

	public static int shiftRight3(int value, int check) {
		try {
			// Divides by 8 rounding toward negative infinity, so -9 gives -2.
			return value >> 3;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "kj.ae(" + ')');
		}
	}

	public static int shiftBy3B(int value) {
		return value << 3;
	}

	public static int shiftBy3C(int value) {
		return value << 3;
	}
}
