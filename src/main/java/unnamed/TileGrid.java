/*
 * Stores a 64 by 64 grid of ints in one flat array indexed as x plus y times 64. It also holds
 * static helpers for a volume-based offset, overlay readiness, a weight lookup and parsing a
 * six-character entered code.
 */
package unnamed;

public final class TileGrid {
	static final char DEFAULT_GLYPH = 'À';

	final int[] cells;

	TileGrid() {
		cells = new int[GRID_SIZE];
	}

	TileGrid(int[] cells) {
		// Uses the caller's array directly, so later changes to it show in the grid. It must hold
		// at least GRID_SIZE cells.
		this.cells = cells;
	}

	final int getCellAt(int x, int y, int level) {
		try {
			// The level argument is ignored. Coordinates are not checked separately: x of 64 at y
			// 0 reads the same cell as x 0 at y 1, and an index past the array throws.
			return cells[x + (y * 64)];
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hs.ak("+ ')');
		}
	}


	final int getCell(int x, int y) {
		return cells[x + (y * 64)];
	}

	static final int randomOffset(int code) {
		try {
			// A scale of 0 gives 200 and a scale of 1 gives 0.
			return 100 - Math.round(((float) ClientPreferences.getVolumeScaleOf(WorldViewManager.preferences, -1822420087) - 0.5F) * 200.0F);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hs.go(" + ')');
		}
	}

	static final int GRID_SIZE = 64 * 64;
	public static final int GRID_MASK = 63;
	static final int LAYER_COUNT = 3;

	final int getCellValue(int x, int y) {
		return this.cells[x + (y * 64)];
	}

	public static boolean isReady(Canvas canvas) {
		return ObjectType.OVERLAY == canvas.state.type
				&& Overlay.NONE != canvas.state.overlay
				&& -1 != 974676213 * canvas.state.overlayData;
	}

	static void parseEnteredCode(int index) {
		try {
			SizedLocation.defaultLabel.trim();
			// Only a six-character label is parsed. Non-digit characters make parseInt throw, and
			// that error is wrapped like any other runtime error.
			if (SizedLocation.defaultLabel.length() == 6) {
				ValueTableHelper.counter = Integer.parseInt(SizedLocation.defaultLabel) * 1431653037;
				SizedLocation.defaultLabel = "";
				PacketWriter.setActive(true, 1467933280);
				Flag.showLines(GameText.codeAcceptedLine1, GameText.codeAcceptedLine2, GameText.codeAcceptedLine3, 1561045553);
				LoginFlow.setStep(20, (byte) -65);
			} else if (index <= 16711935) {
				throw new IllegalStateException();
			} else {
				Flag.showLines(GameText.invalidCodeLine1, GameText.invalidCodeLine2, GameText.invalidCodeLine3, 354080393);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hs.as(" + ')');
		}
	}

	public static int getWeight(Canvas canvas) {
		return canvas.stats.getWeight((byte) -7);
	}
}
