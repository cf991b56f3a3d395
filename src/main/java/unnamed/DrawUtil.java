/*
 * Drawing and geometry helpers: a circle-versus-rectangle overlap test, a masked read of
 * RenderEngine.sinTable, text drawing into a clipped Graphics and a preference setter that
 * notifies the client. The constructor always throws, so only the static members are used.
 */
package unnamed;

public class DrawUtil extends CacheNode {

	static final int DEFAULT_A;

	public static LinkedCache cache;

	static final int DEFAULT_B;

	static {
		DEFAULT_A = 20;
		DEFAULT_B = 23;

		cache = new LinkedCache(64);
	}

	/**
	 * Clamps the shape's centre into the rectangle x..x2 by y..y2 and compares the squared
	 * distance to that nearest point with the squared radius. Example: rectangle 0..10 by 0..10
	 * and centre (13, 4) give nearest point (10, 4), so dx is 3 and dy is 0, and 9 passes when the
	 * squared radius is 9. The clamp needs x <= x2 and y <= y2.
	 */
	public static boolean withinRadius(Shape shape, int x, int y, int x2, int y2, int check) {

		try {
			int shapeRadius = shape.getRadiusSquared(617329210);
			int shapeX = shape.getX((byte) 51);
			int shapeY = shape.getY(1989342925);

			int closestX = Math.max(x, Math.min(shapeX, x2));
			int closestY = Math.max(y, Math.min(shapeY, y2));
			int dx = shapeX - closestX;
			int dy = shapeY - closestY;
			boolean withinRadius;
			if (dx * dx + dy * dy <= shapeRadius) {
				if (check <= -1857879927) {
					throw new IllegalStateException();
				}
				withinRadius = true;
			} else {
				withinRadius = false;
			}
			return withinRadius;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "ok.ae(" + ')');
		}

	}

	/**
	 * Stores the scaled value in volumePercent and then calls Client.preferencesChanged so the
	 * change is acted on.
	 */
	public static void setRotation(ClientPreferences prefs, int rotation) {
		if (prefs == null) {
			prefs.getRememberedUsername();
		}
		prefs.volumePercent = rotation * 1106004157;

		Client.preferencesChanged((byte) 73);
	}

	public static int lookupTable(int index, int check) {

		try {
			// Masking with 16383 wraps any index into 0..16383, so 16384 reads entry 0 and -1
			// reads entry 16383; the table must hold at least 16384 entries.
			return RenderEngine.sinTable[index & 16383];

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "ok.av(" + ')');
		}
	}

	public static void drawText(Graphics graphics, String text, int x, int y, int clipX, int clipY, int colour) {

		if (graphics == null) {
			graphics.fillRect(x, x, x, x);
			return;
		}

		// A null text returns before the clip or the shared colour is changed.
		if (text == null) {
			return;
		}

		Graphics.setClip(graphics, clipX, clipY);
		// The colour is static on Graphics, so it stays set for later draws that do not set their
		// own.
		Graphics.colour = colour;
		graphics.drawString(text, x, y);
	}

	public static String getName(NamedEntry entry) {
		return entry.name;
	}

	DrawUtil() throws Throwable {
		throw new Error();
	}

}
