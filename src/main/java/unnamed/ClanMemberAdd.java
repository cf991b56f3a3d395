/*
 * Carries one clan member addition. Each read method parses the same record from a ByteBuffer into
 * a name, a world number and a rank. Each write method turns those fields into a new ClanMember
 * and hands it to ClanChannelData.addMember. A read must run before any write, because the writes
 * copy only what the last read stored. The class also holds static helpers that remove a component
 * subtree, reset a ComparatorUtil and build right-click menu entries for a scene object.
 */
package unnamed;

public class ClanMemberAdd extends ClanChannelChange {
	int count;
	static final long MASK_LONG = 4095L;
	static final int BUFFER_SIZE = 65;
	byte kind;
	String text = null;
	public static final int FLAG_BIT = 1073741824;
	static final int TYPE_ID = 68;
	final ClanChannelDelta container;
	static final int PRIORITY = 94;
	static final int LEVEL = 3;

	@Override
	void readBody(ByteBuffer buffer) {
		// A first byte of 255 means no leading long follows. Any other value moves the position
		// back and reads a long that is then discarded, so the string starts after it.
		if (buffer.readUnsignedByte((byte) -14) != 255) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 925935629);
		}

		this.text = buffer.readStringTail(632227541);
		// The short is stored scaled, and the writers multiply count again when they put it into
		// worldId.
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1387046840) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1960473387);
		// The trailing long is read only to move past it; its value is not kept.
		ByteBuffer.readLongStatic(buffer, -1014031500);
	}

	@Override
	void readVersioned(ByteBuffer buffer, int index) {
		try {
			if (buffer.readUnsignedByte((byte) -89) != 255) {
				// On this path only the fixed index value is accepted. Any other value throws
				// IllegalStateException before the position is moved back.
				if (index != 142218418) {
					throw new IllegalStateException();
				}

				buffer.position -= 228932457;
				ByteBuffer.readLongStatic(buffer, -2072870123);
			}

			this.text = buffer.readStringTail(-4810696);
			this.count = ByteBuffer.readUnsignedShortInternal(buffer, 718607721) * -244390637;
			this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -152750064);
			ByteBuffer.readLongStatic(buffer, -525920078);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.ak(" + ')');
		}
	}

	public static boolean isDone(ObjectTypes types) {
		return types.task.isDone();
	}

	@Override
	void writeHeader(ClanChannelData target) {
		// Each call creates a new ClanMember, so no existing ClanMember object is changed.
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 2085191939 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1613729020);
	}

	@Override
	void readNew(ByteBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -14) != 255) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 512021501);
		}

		this.text = buffer.readStringTail(827915840);
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1977672211) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, 3968468);
		ByteBuffer.readLongStatic(buffer, 335847961);
	}

	// A null argument fails with a NullPointerException.
	public static void reset(ComparatorUtil comparatorUtil) {
		if (comparatorUtil == null) {
			comparatorUtil.clear();
		}

		comparatorUtil.position = 0;
	}

	@Override
	void writeAlt(ClanChannelData target) {
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 2085191939 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1757160166);
	}

	@Override
	void readPlain(ByteBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -2) != 255) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 1223927121);
		}

		this.text = buffer.readStringTail(572141796);
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1048755254) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1734165753);
		ByteBuffer.readLongStatic(buffer, 1067180530);
	}

	ClanMemberAdd(ClanChannelDelta owner) {
		this.container = owner;
	}

	/**
	 * Removes a component from rootNow.entries. For a type-zero component it first clears,
	 * recursively, each non-null entry in its inclusive child range whose parent id matches the
	 * node, and then nulls the node's own slot. For example, if the bounds give 10 to 12 and only
	 * slot 11 names this node as parent, slot 11 and its subtree are cleared, then the node's
	 * slot. The check value must exceed 16711935, or the loop throws IllegalStateException.
	 */
	static void clearChildren(ComponentHolder node, ComponentHolder rootNow, int check) {
		try {
			if (node.type * 1404198381 == 0) {
				for (int idx = 545998793 * node.childStart; idx <= node.childEnd * -324157087; idx++) {
					if (check <= 16711935) {
						throw new IllegalStateException();
					}

					ComponentHolder child = rootNow.entries[idx];
					if (null != child) {
						if (check <= 16711935) {
							throw new IllegalStateException();
						}

						if (child.parentId * -1661012943 == node.id * -2140649577) {
							if (check <= 16711935) {
								throw new IllegalStateException();
							}

							// The recursive call passes a check value above the limit, so nested
							// calls pass the guard.
							clearChildren(child, rootNow, 1257772621);
						}
					}
				}
			}

			// This runs for every node type, so a node that is not type zero only loses its own
			// slot.
			rootNow.entries[node.id * -2140649577] = null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.cz(" + ')');
		}
	}

	@Override
	void writeTo(ClanChannelData target) {
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 2085191939 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1466294004);
	}

	/**
	 * Adds right-click menu entries for a visible scene object. It stops once 400 options exist,
	 * or when the definition, after any transform, is missing or not interactable.
	 */
	static final void drawPlayerMenu(SceneObject sceneObject, int centerX, int centerY, int height, int caret, int flags) {
		if (Events.isVisible(sceneObject, false)) {
			try {
				ObjectDefinition collisionMap = sceneObject.definition;
				if (client.menu.optionCount * -930898849 < 400) {
					if (collisionMap.transforms != null) {
						// A definition with transforms is replaced by the resolved one, and a null
						// result leaves the method without adding entries.
						collisionMap = collisionMap.transform((byte) 6);
					}

					if (null != collisionMap && collisionMap.interactable) {
						// An owner-only object gets entries only when the follower index equals
						// centerX.
						if (collisionMap.ownerOnly && client.followerIndex * 1113479747 != centerX) {
							return;
						}

						int playerLevel = PlayerStats.getCombatLevel(-1003258937);
						String targetName = sceneObject.getDisplayName((byte) 1);
						// A level tag is added only when both the definition level and the
						// override are non-zero. An override of -1 falls back to the definition
						// level.
						if (96908317 * collisionMap.combatLevel != 0 && 0 != sceneObject.levelOverride * 1100713367) {
							int targetLevel;
							if (sceneObject.levelOverride * 1100713367 != -1) {
								targetLevel = sceneObject.levelOverride * 1100713367;
							} else {
								targetLevel = collisionMap.combatLevel * 96908317;
							}

							// Colour the level by how it compares to the player's own level.
							String colour;
							// The bands are tested from the lowest difference upward, so each band
							// relies on the earlier ones failing. For example, player level 50
							// against 58 gives -8: that is not below -9 but is below -6, so the
							// second tag is used. Equal levels fall through to the final tag.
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

						// In the low-priority case, examine is added first and the actions below
						// get priority 2000. The examine at the end is then skipped, so only one
						// examine entry appears.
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

						// When an item is selected and selection is not locked, a single use entry
						// is added. No actions are added, and no examine either, except the
						// low-priority one above.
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
							// A selected spell adds an entry only when bit value 2 of the target
							// mask is set. Otherwise the object gets no entry apart from a
							// possible low-priority examine.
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
							int priority = collisionMap.lowPriority && client.lowPriorityAttacks ? 2000 : 0;
							// Actions are added in two passes, first with the flag false and then
							// with it true, and both passes use the same coloured name and
							// priority.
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

	@Override
	void writeWithFlag(ClanChannelData target, byte flag) {
		try {
			ClanMember entry = new ClanMember();
			entry.displayName = new NameValue(this.text);
			entry.worldId = 2085191939 * this.count;
			entry.rank = this.kind;
			target.addMember(entry, -1568625618);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.ag(" + ')');
		}
	}
}
