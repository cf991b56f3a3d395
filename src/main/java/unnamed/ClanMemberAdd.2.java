package unnamed;

/**
 * Excerpt of ClanMemberAdd: stray statics that wait for the menu, scene-object, interface and login classes.
 */
public class ClanMemberAdd {

	public static boolean isDone(ObjectTypes types) {
		return types.task.isDone();
	}

	// A null argument fails with a NullPointerException.
	public static void reset(ComparatorUtil comparatorUtil) {
		if (comparatorUtil == null) {
			comparatorUtil.clear();
		}

		comparatorUtil.position = 0;
	}

	/**
	 * Adds menu entries for one scene object. Nothing is added when the object is not visible,
	 * when 400 or more options already exist, or when the transformed definition is null or not
	 * interactable.
	 */
	static final void drawPlayerMenu(SceneObject sceneObject, int centerX, int centerY, int height, int caret, int flags) {
		if (Events.isVisible(sceneObject, false)) {
			try {
				CollisionMap collisionMap = sceneObject.definition;
				if (client.menu.optionCount * -930898849 < 400) {
					if (collisionMap.transforms != null) {
						collisionMap = collisionMap.transform((byte) 6);
					}

					if (null != collisionMap && collisionMap.interactable) {
						// Owner-only objects get options only when centerX equals the follower
						// index.
						if (collisionMap.ownerOnly && client.followerIndex * 1113479747 != centerX) {
							return;
						}

						int playerLevel = PlayerStats.getCombatLevel(-1003258937);
						String targetName = sceneObject.getDisplayName((byte) 1);
						// A level suffix is added only when the definition has a non-zero level
						// and the override is not 0. An override of -1 falls back to the
						// definition's level.
						if (96908317 * collisionMap.combatLevel != 0 && 0 != sceneObject.levelOverride * 1100713367) {
							int targetLevel;
							if (sceneObject.levelOverride * 1100713367 != -1) {
								targetLevel = sceneObject.levelOverride * 1100713367;
							} else {
								targetLevel = collisionMap.combatLevel * 96908317;
							}

							// Colour the level by how it compares to the player's own level.
							String colour;
							// Worked values: player 50 against target 60 gives -10, which takes
							// the first tag. Against target 45 it gives 5, which takes the "> 3"
							// tag. Equal levels take the final tag.
							if (playerLevel - targetLevel < -9) {
								colour = DefinitionIndex.colorTag(16711680, -1940547058);
							} else if (playerLevel - targetLevel < -6) {
								colour = DefinitionIndex.colorTag(16723968, -1940547058);
							} else if (playerLevel - targetLevel < -3) {
								colour = DefinitionIndex.colorTag(16740352, -1940547058);
							} else if (playerLevel - targetLevel < 0) {
								colour = DefinitionIndex.colorTag(16756736, -1940547058);
							} else if (playerLevel - targetLevel > 9) {
								colour = DefinitionIndex.colorTag(65280, -1940547058);
							} else if (playerLevel - targetLevel > 6) {
								colour = DefinitionIndex.colorTag(4259584, -1940547058);
							} else if (playerLevel - targetLevel > 3) {
								colour = DefinitionIndex.colorTag(8453888, -1940547058);
							} else if (playerLevel - targetLevel > 0) {
								colour = DefinitionIndex.colorTag(12648192, -1940547058);
							} else {
								colour = DefinitionIndex.colorTag(16776960, -1940547058);
							}

							targetName = new StringBuilder().append(targetName).append(colour).append(" ").append(MenuText.levelOpen).append(GameText.levelLabel).append(targetLevel).append(MenuText.levelClose).toString();
						}

						// With low-priority attacks on for this object, Examine is added here,
						// before everything else, and the Examine at the end is skipped, so it
						// appears only once.
						if (collisionMap.lowPriority && client.lowPriorityAttacks) {
							MenuBuilder.addEntry(
									GameText.examineOption,
									new StringBuilder().append(DefinitionIndex.colorTag(16776960, -1940547058)).append(targetName).toString(),
									1003,
									centerX,
									centerY,
									height,
									-1,
									false,
									caret,
									1492426591
							);
						}

						// Item use takes precedence over a selected spell. Only one of use, spell,
						// or the normal actions is offered.
						if (!PlayerInfo.selectionLocked && client.itemSelectionState * 363032105 == 1) {
							MenuBuilder.addEntry(
									GameText.useOption,
									new StringBuilder()
											.append(client.selectedItemName)
											.append(" ")
											.append(MenuText.separator)
											.append(" ")
											.append(DefinitionIndex.colorTag(16776960, -1940547058))
											.append(targetName)
											.toString(),
									7,
									centerX,
									centerY,
									height,
									-1,
									false,
									caret,
									1962727429
							);
						} else if (client.isSpellSelected) {
							// The spell entry appears only when the target mask has the bit with
							// value 2 set.
							if (!PlayerInfo.selectionLocked && (SpellState.targetMask * -1996164195 & 2) == 2) {
								MenuBuilder.addEntry(
										client.spellOption,
										new StringBuilder()
												.append(client.selectedSpellName)
												.append(" ")
												.append(MenuText.separator)
												.append(" ")
												.append(DefinitionIndex.colorTag(16776960, -1940547058))
												.append(targetName)
												.toString(),
										8,
										centerX,
										centerY,
										height,
										-1,
										false,
										caret,
										-126944289
								);
							}
						} else {
							// Low-priority objects pass 2000 to addActions; all others pass 0.
							int priority = collisionMap.lowPriority && client.lowPriorityAttacks ? 2000 : 0;
							// This is called first with false and then with true, and that order
							// sets the order in which the two groups of entries are added.
							MenuOptions.addActions(
									priority,
									collisionMap,
									playerLevel,
									false,
									sceneObject,
									new StringBuilder().append(DefinitionIndex.colorTag(16776960, -1940547058)).append(targetName).toString(),
									centerX,
									centerY,
									height,
									caret,
									-1333760723
							);
							MenuOptions.addActions(
									priority,
									collisionMap,
									playerLevel,
									true,
									sceneObject,
									new StringBuilder().append(DefinitionIndex.colorTag(16776960, -1940547058)).append(targetName).toString(),
									centerX,
									centerY,
									height,
									caret,
									-1405910078
							);
							if (!collisionMap.lowPriority || !client.lowPriorityAttacks) {
								MenuBuilder.addEntry(
										GameText.examineOption,
										new StringBuilder().append(DefinitionIndex.colorTag(16776960, -1940547058)).append(targetName).toString(),
										1003,
										centerX,
										centerY,
										height,
										-1,
										false,
										caret,
										1809153198
								);
							}
						}
					}
				}
			} catch (RuntimeException e) {
				throw ExceptionHelper.wrapError(e, "hy.fu(" + ')');
			}
		}
	}
}
