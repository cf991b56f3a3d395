package unnamed;

/**
 * An excerpt of the TileGrid class: isReady and getWeight read the actor (Canvas: its state Block
 * and stats, the animation helper's area); parseEnteredCode drives the login flow (PacketWriter.
 * setActive, Flag.showLines with GameText lines, LoginFlow.setStep), none of it in the build. They
 * move back into TileGrid.java when those come in.
 */
public final class TileGrid {

	public static boolean isReady(Canvas canvas) {
		return ObjectType.DEFAULT == canvas.state.objectType
				&& Overlay.NONE != canvas.state.overlay
				&& -1 != 974676213 * canvas.state.value;
	}

	static void parseEnteredCode(int index) {
		try {
			SizedLocation.defaultLabel.trim();
			// Only a label of exactly six characters is parsed. A label that is not a number makes
			// parseInt throw, and that exception is wrapped.
			if (SizedLocation.defaultLabel.length() == 6) {
				ValueTableHelper.counter = Integer.parseInt(SizedLocation.defaultLabel) * 1431653037;
				// The label is cleared only after it has been accepted, so a rejected label stays
				// in place.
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
