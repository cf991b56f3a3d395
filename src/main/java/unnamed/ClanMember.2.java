package unnamed;

/**
 * Excerpt of ClanMember: stray statics that wait for the menu, click, item-selection and number classes (handleClick, fixedToDouble).
 */
public class ClanMember {

	/**
	 * When a selected item is not in the client's entries, the click is never processed. A menu
	 * opens only if options exist. Every path through that selection requires a status below
	 * -1408527220.
	 */
	static void handleClick(int x, int y, int status) {
		try {
			if (OpTable.selected != null) {
				if (status >= -1408527220) {
					throw new IllegalStateException();
				}

				if (Client.instance.containsEntry(OpTable.selected.slot * -1750158063, OpTable.selected.itemId, -676770198)) {
					if (status >= -1408527220) {
						throw new IllegalStateException();
					}
				} else {
					if (client.menu.optionCount * -930898849 > 0) {
						if (status >= -1408527220) {
							throw new IllegalStateException();
						}

						MenuHandler.open(x, y, (short) 128);
					}

					return;
				}
			}

			client.processClick(Client.instance, x, y, 2021900374);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hx.fm(" + ')');
		}
	}

	public static double fixedToDouble(int fixed, byte flag) {
		try {
			// The computed value is read as 16.16 fixed point: 98304 gives 1.5 and 65536 gives
			// 1.0.
			return TargetFactoryAlt.compute(fixed, 353695891) / 65536.0;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hx.av(" + ')');
		}
	}
}
