/*
 * Runs one ambient sound area. Each tick, an update measures how far the listener is outside a
 * rectangle and turns that into a faded target volume, using the definition's inner and outer
 * radii and easing curve. That volume drives two playback handles: a main one built from the
 * definition id, and a second one picked at random from the spawn config's sound list after a
 * random delay. While a source is pending, updates only fade both handles out and release each one
 * once its current level reaches zero. Handles register their model with the shared sprite loader
 * when made and remove it on release.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;

/**
 * Implementing AmbientSoundEffect exposes the plane, the sound id and the config sound ids through
 * the public getters below. Subclasses supply the abstract hooks.
 */
public abstract class AmbientSoundSource extends LinkedNode implements AmbientSoundEffect {

	/**
	 * The queue is static, so every source appends itself to the same EntryQueue through
	 * addToUpdater or enqueue.
	 */
	static final EntryQueue updater;

	static {
		updater = new EntryQueue();
	}

	/**
	 * While true, the update methods do nothing but call finishStopping, and they clear it only
	 * once both handles have been released.
	 */
	boolean pending = false;
	/**
	 * Distance at which the fade reaches full volume, derived from the definition's inner radius
	 * through chunkShift. Every getter reads it back through the same fixed multiplier.
	 */
	int fadeInStart;
	/**
	 * Main sound handle, made with loop argument -1 from the definition id. It is null whenever
	 * nothing is held.
	 */
	Sprite audioHandle;
	SoundDefinition definition;
	/**
	 * Outer limit of the fade, derived from the definition's outer radius. When the listener is
	 * beyond it, updates call stopSounds.
	 */
	int fadeRangeMax;
	SpawnDefinition config;
	/**
	 * Countdown to the next randomly chosen sound. Updates reduce it by elapsedTicks and reload it
	 * with a random delay between the config's minDelay and maxDelay.
	 */
	int counter;
	/**
	 * Stored already scaled by the constructor, so each getter multiplies it back the same way.
	 */
	final int plane;
	static final int BASE_VALUE = 10;
	/**
	 * Curve used with a fixed duration of 150 when updates fade handles to zero because ambient
	 * volume is off or the source is inactive.
	 */
	static final EasingMode defaultMode = EasingMode.MODE_1;
	static final int defaultVolume = 69;
	/**
	 * Handle for the randomly chosen config sound, made with loop argument 0. The countdown only
	 * advances while this handle is null or has no model.
	 */
	Sprite distanceHandle;

	/**
	 * RuntimeExceptions in these methods are rethrown through ExceptionHelper.wrapError, tagged with a
	 * label for the method.
	 */
	void addToUpdater(int check) {
		try {
			updater.addLast(this);
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.bm(").append(')').toString());
		}
	}

	/**
	 * planeIndex, getLevel, getPlaneChecked, getPlane, currentPlane and getLevelChecked all return
	 * this same decoded plane.
	 */
	int planeIndex() {
		return plane * -1148991295;
	}

	// Fades the sounds in and out according to the listener's distance from the source area.
	void update(int x, int y, int minX, int minY, int maxX, int maxY, int elapsedTicks, boolean active, int check) {
		try {
			// Read once per call. Zero means ambient sound is turned off, which skips the distance
			// logic and goes to the fade-out tail.
			int volume = AudioSettings.getAmbientVolume(569172472);
			if (pending) {
				// A pending source stays pending until finishStopping reports that both handles
				// are gone. Until then, every call returns here.
				if (finishStopping(-1339903940)) {
					// Throughout this method, a check argument at or below the threshold throws,
					// so callers must pass a value above it.
					if (check <= -20746246) {
						throw new IllegalStateException();
					}
					pending = false;
				}
				return;
			}
			// When there is no definition id and the config carries no sound list, there is
			// nothing to play and the handles are left untouched. With a null config, the code
			// falls through.
			if (definition.id * 1077344343 == -1 && config != null) {
				if (check <= -20746246) {
					return;
				}
				if (config.soundIds == null) {
					if (check <= -20746246) {
						return;
					}
					return;
				}
			}
			if (volume != 0) {
				if (check <= -20746246) {
					throw new IllegalStateException();
				}
				if (active) {
					// Adds the gap on each axis outside the rectangle, and stays 0 inside it. For
					// example, x=10 with minX=20 and y=50 within 40..60 gives a distance of 10.
					int distance = 0;
					if (x < minX) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						distance += minX - x;
					} else if (x > maxX) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						distance += x - maxX;
					}
					if (y < minY) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						distance += minY - y;
					} else if (y > maxY) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						distance += y - maxY;
					}
					// The first 64 units outside the rectangle count as zero. A distance of 100
					// gives 36, and a distance of 30 gives 0.
					int outside = Math.max(distance - 64, 0);
					if (outside > fadeRangeMax * 1078879895) {
						if (check <= -20746246) {
							return;
						}
						// Beyond the outer limit, stopSounds fades both handles toward zero but
						// keeps them allocated. This lets the source resume if the listener
						// returns.
						stopSounds((byte) 19);
						return;
					}
					double fade;
					// The fade is computed only when the inner distance is below the outer one,
					// and otherwise sits at full. Easing.apply receives the remaining room (outer
					// minus outside) and the fade span (outer minus inner). With outer 200, inner
					// 50 and outside 100, that is 100 and 150.
					if (fadeInStart * -1900148803 < fadeRangeMax * 1078879895) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						fade = Easing.apply(fadeRangeMax * 1078879895 - outside, fadeRangeMax * 1078879895 - fadeInStart * -1900148803, InputState.getFadeCurve(definition.input, 1677900357),
								-630122456);
					} else {
						fade = 1.0;
					}
					// Rounding up means any positive fade gives at least 1. With fade 0.01 and
					// volume 69, this is ceil(0.69) = 1.
					int targetVolume = (int) Math.ceil(fade * volume);
					// An existing main handle is retargeted. A new one is made only for a
					// non-negative id with an audible target, so nothing is created while the
					// target is 0.
					if (null != audioHandle) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						refreshHandle(audioHandle, targetVolume, volume, -638431472);
					} else if (1077344343 * definition.id >= 0) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						if (targetVolume > 0) {
							if (check <= -20746246) {
								throw new IllegalStateException();
							}
							audioHandle = makeHandle(1077344343 * definition.id, targetVolume, -1, 2117450433);
						}
					}
					if (null != distanceHandle) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						// While the random sound's handle still has a model, it is retargeted and
						// the method returns, so the countdown does not run.
						if (Sprite.getModelFrom(distanceHandle, -1620373830) != null) {
							if (check <= -20746246) {
								throw new IllegalStateException();
							}
							refreshHandle(distanceHandle, targetVolume, volume, 444968042);
							return;
						}
					}
					if (null != config) {
						if (check <= -20746246) {
							throw new IllegalStateException();
						}
						if (config.soundIds != null) {
							if (check <= -20746246) {
								throw new IllegalStateException();
							}
							// The decrement and the test share one expression, so the counter
							// drops on every tick that reaches this point, even one that plays
							// nothing.
							if ((counter -= elapsedTicks * -355790309) * 1180923923 <= 0) {
								if (check <= -20746246) {
									throw new IllegalStateException();
								}
								// The counter is reloaded only inside this branch. At a zero
								// target it stays at or below zero, and a sound fires on the first
								// audible tick.
								if (targetVolume > 0) {
									// Math.random is below 1, so the index lies between 0 and
									// length minus 1, chosen uniformly.
									distanceHandle = makeHandle(config.soundIds[(int) (Math.random() * config.soundIds.length)], targetVolume, 0, 1700505195);
									if (distanceHandle != null) {
										if (check <= -20746246) {
											throw new IllegalStateException();
										}
										// The new handle starts from silence toward the target,
										// using the definition's fade-in duration and curve.
										// advance then pushes that setting to the handle.
										distanceHandle.setTarget(targetVolume, volume, definition.input.getFadeInDuration((byte) 24), InputState.getFadeInCurve(definition.input, (byte) 1), -1613443508);
										Sprite.advance(distanceHandle, 1937995242);
									}
									int minDelay = config.minDelay * -239181913;
									int maxDelay = config.maxDelay * -1441812743;
									// Picks a delay in the range minDelay up to, but not
									// including, maxDelay. For example, 100 and 200 with a random
									// value of 0.5 gives 150, stored in the counter's scaled form.
									counter = -355790309 * (minDelay + (int) (Math.random() * (maxDelay - minDelay)));
								}
							}
						}
					}
					return;
				}
				if (check <= -20746246) {
					throw new IllegalStateException();
				}
			}
			// Reached when volume is 0 or the source is inactive. Both handles fade to zero over
			// 150 with the default curve but are not released, so a later active tick can retarget
			// them.
			if (audioHandle != null) {
				if (check <= -20746246) {
					throw new IllegalStateException();
				}
				audioHandle.setTarget(0, volume, 150, defaultMode, 1315666409);
				Sprite.advance(audioHandle, 1958165728);
			}
			if (null != distanceHandle) {
				distanceHandle.setTarget(0, volume, 150, defaultMode, -438304630);
				Sprite.advance(distanceHandle, 2085056904);
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ao(").append(')').toString());
		}
	}

	/**
	 * Copies a non-null definition onto the source and derives fadeRangeMax from outerRadius and
	 * fadeInStart from innerRadius. A non-null config is copied too. Null arguments leave the old
	 * values in place. Any check other than the fixed value the constructor passes throws once
	 * there is something to copy.
	 */
	public static void applyDefinition(AmbientSoundSource source, SoundDefinition definition, SpawnDefinition config, int check) {
		if (source == null) {
			source.setDefinitions(definition, config, check);
			return;
		}
		try {
			if (definition != null) {
				if (check != -1937441824) {
					throw new IllegalStateException();
				}
				source.definition = definition;
				source.fadeRangeMax = TilePosition.chunkShift(193667497 * definition.outerRadius, (byte) -125) * 1108834599;
				source.fadeInStart = TilePosition.chunkShift(definition.innerRadius * 1259083063, (byte) 20) * 111668117;
			}
			if (null != config) {
				if (check != -1937441824) {
					throw new IllegalStateException();
				}
				source.config = config;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ab(").append(')').toString());
		}
	}

	protected abstract void populate(int guard);

	/**
	 * Pushes pending state with advance, sets the new volume against the maximum using the
	 * definition's input, then advances again. refreshHandle and adjustHandle run the same three
	 * steps.
	 */
	void retarget(Sprite handle, int volume, int maxVolume) {
		Sprite.advance(handle, 1958165222);
		Sprite.adjustSprite(handle, volume, maxVolume, definition.input, -1180038547);
		Sprite.advance(handle, 2096117682);
	}

	/**
	 * The update paths call this each tick to move an existing handle to the newly computed target
	 * volume.
	 */
	void refreshHandle(Sprite handle, int volume, int maxVolume, int check) {
		try {
			Sprite.advance(handle, 1964132903);
			Sprite.adjustSprite(handle, volume, maxVolume, definition.input, -1180038547);
			Sprite.advance(handle, 1971771280);
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.at(").append(')').toString());
		}
	}

	/**
	 * Both objects are cast to CompareItem before delegating, so any other type throws
	 * ClassCastException.
	 */
	public static int compareEntries(KeyComparator comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.compare(first, first);
		}
		return comparator.compareWithSlot((CompareItem) first, (CompareItem) second, 2110043671);
	}

	/**
	 * Fades each held handle from its current level to zero, using the definition's fade-out
	 * duration and curve. It does nothing without a definition. Every caller here passes 19, which
	 * the second handle needs in order to be faded.
	 */
	void stopSounds(byte check) {
		try {
			if (definition == null) {
				return;
			}
			InputState input = definition.input;
			if (audioHandle != null) {
				audioHandle.setTarget(0, audioHandle.getCurrent(-1931834550), input.getFadeOutDuration((byte) -72), input.getFadeOutCurve(-1897016173), 1376946935);
				Sprite.advance(audioHandle, 1927707527);
			}
			if (distanceHandle != null) {
				if (check != 19) {
					return;
				}
				distanceHandle.setTarget(0, distanceHandle.getCurrent(-1361967255), input.getFadeOutDuration((byte) 98), input.getFadeOutCurve(-1897016173), 2079627843);
				Sprite.advance(distanceHandle, 2119738904);
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ac(").append(')').toString());
		}
	}

	/**
	 * Removes the handle's model from the shared sprite loader, undoing the add in makeHandle.
	 * Callers set their own field to null afterwards.
	 */
	void releaseHandle(Sprite handle, byte check) {
		try {
			if (handle != null) {
				if (check == 63) {
					throw new IllegalStateException();
				}
				if (Sprite.getModelFrom(handle, -1041602392) != null) {
					if (check == 63) {
						throw new IllegalStateException();
					}
					ObjectDefinition.spriteLoader.remove(Sprite.getModelFrom(handle, -1726973551));
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.aj(").append(')').toString());
		}
	}

	abstract int computeVolume(int guard);

	int getLevel() {
		return plane * -1148991295;
	}

	abstract int computeDelay(byte guard);

	abstract int computeRange(int guard);

	int getPlaneChecked(int check) {
		try {
			return plane * -1148991295;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.bz(").append(')').toString());
		}
	}

	abstract int getLoopCount();

	/**
	 * remove, unlink, detach, clear and dispose all take this source out of its linked list
	 * through LinkedNode.unlink.
	 */
	@Override
	public void remove() {
		super.unlink();
	}

	@Override
	public void unlink() {
		try {
			super.unlink();
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.gy(").append(')').toString());
		}
	}

	int getFadeRangeMax() {
		return 1078879895 * fadeRangeMax;
	}

	/**
	 * Returns the decoded outer fade limit of the given source.
	 */
	public static int fadeRangeOf(AmbientSoundSource source, int check) {
		if (source == null) {
			source.getLevelChecked(check);
		}
		try {
			return 1078879895 * source.fadeRangeMax;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.br(").append(')').toString());
		}
	}

	abstract int getTargetVolume();

	abstract void reset();

	abstract void refresh();

	abstract int getFadeTicks();

	abstract int computeDistance(int guard);

	/**
	 * Returns the config's own array, so config must be set before this is called.
	 */
	@Override
	public int[] getBackgroundSoundEffectIds() {
		return config.soundIds;
	}

	abstract int getSoundCount();

	/**
	 * Same fade-to-zero as stopSounds without the check argument. fadeOutAll and silence repeat
	 * it.
	 */
	void fadeOut() {
		if (definition == null) {
			return;
		}
		InputState input = definition.input;
		if (audioHandle != null) {
			audioHandle.setTarget(0, audioHandle.getCurrent(-22997870), input.getFadeOutDuration((byte) 99), input.getFadeOutCurve(-1897016173), -384376945);
			Sprite.advance(audioHandle, 2123317989);
		}
		if (distanceHandle != null) {
			distanceHandle.setTarget(0, distanceHandle.getCurrent(-1000121525), input.getFadeOutDuration((byte) -30), input.getFadeOutCurve(-1897016173), -1135414541);
			Sprite.advance(distanceHandle, 2118779313);
		}
	}

	abstract int getActiveCount();

	/**
	 * Gives the decoded definition id, or -1 when the source has no definition. A check of 0
	 * throws when there is a definition.
	 */
	public static int soundIdOf(AmbientSoundSource source, byte check) {
		if (source == null) {
			source.getSoundIdOrDefault(check);
		}
		try {
			int id;
			if (source.definition != null) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				id = 1077344343 * source.definition.id;
			} else {
				id = -1;
			}
			return id;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.bd(").append(')').toString());
		}
	}

	@Override
	public String toString() {
		try {
			return super.toString();
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.toString(").append(')').toString());
		}
	}

	/**
	 * Fades the source's handles, then releases each one whose current level has reached zero. It
	 * returns true only when both are gone, so repeated calls across ticks complete a stop.
	 * isFinished, isStopped and isSilent do the same on this.
	 */
	public static boolean checkStopped(AmbientSoundSource source) {
		if (source == null) {
			source.isSilent();
		}
		source.stopSounds((byte) 19);
		if (source.audioHandle != null && source.audioHandle.getCurrent(-1805893963) == 0) {
			source.releaseHandle(source.audioHandle, (byte) -89);
			source.audioHandle = null;
		}
		if (null != source.distanceHandle && source.distanceHandle.getCurrent(-1906585119) == 0) {
			source.releaseHandle(source.distanceHandle, (byte) 62);
			source.distanceHandle = null;
		}
		return source.audioHandle == null && source.distanceHandle == null;
	}

	abstract int getTickCount();

	abstract int getStartDelay();

	/**
	 * Requires a definition. The id is decoded the same way as in getSoundId.
	 */
	@Override
	public int getSoundEffectId() {
		return definition.id * 1077344343;
	}

	abstract int getEndDelay();

	abstract int getRepeatCount();

	boolean isFinished() {
		stopSounds((byte) 19);
		if (audioHandle != null && audioHandle.getCurrent(115980198) == 0) {
			releaseHandle(audioHandle, (byte) 73);
			audioHandle = null;
		}
		if (null != distanceHandle && distanceHandle.getCurrent(-384922042) == 0) {
			releaseHandle(distanceHandle, (byte) -52);
			distanceHandle = null;
		}
		return audioHandle == null && distanceHandle == null;
	}

	@Override
	public int getPlane() {
		return plane * -1148991295;
	}

	boolean isStopped() {
		stopSounds((byte) 19);
		if (audioHandle != null && audioHandle.getCurrent(-1365058062) == 0) {
			releaseHandle(audioHandle, (byte) 64);
			audioHandle = null;
		}
		if (null != distanceHandle && distanceHandle.getCurrent(-1005227418) == 0) {
			releaseHandle(distanceHandle, (byte) 3);
			distanceHandle = null;
		}
		return audioHandle == null && distanceHandle == null;
	}

	public String describe() {
		return super.toString();
	}

	public static String describeSource(AmbientSoundSource source) {
		if (source == null) {
			source.describeNode();
		}
		return source.superToString();
	}

	/**
	 * Same copying as applyDefinition, without the check argument. configureDefinitions and
	 * updateDefinitions follow the same shape with their own multipliers.
	 */
	void assignDefinitions(SoundDefinition definition, SpawnDefinition config) {
		if (definition != null) {
			this.definition = definition;
			fadeRangeMax = TilePosition.chunkShift(516285339 * definition.outerRadius, (byte) 85) * 1108834599;
			fadeInStart = TilePosition.chunkShift(definition.innerRadius * -172444611, (byte) -42) * -490981082;
		}
		if (null != config) {
			this.config = config;
		}
	}

	void configureDefinitions(SoundDefinition definition, SpawnDefinition config) {
		if (definition != null) {
			this.definition = definition;
			fadeRangeMax = TilePosition.chunkShift(-1425620074 * definition.outerRadius, (byte) -8) * -35833803;
			fadeInStart = TilePosition.chunkShift(definition.innerRadius * 1259083063, (byte) 13) * 849463182;
		}
		if (null != config) {
			this.config = config;
		}
	}

	void updateDefinitions(SoundDefinition definition, SpawnDefinition config) {
		if (definition != null) {
			this.definition = definition;
			fadeRangeMax = TilePosition.chunkShift(193667497 * definition.outerRadius, (byte) -62) * 1157841275;
			fadeInStart = TilePosition.chunkShift(definition.innerRadius * 1259083063, (byte) -9) * 111668117;
		}
		if (null != config) {
			this.config = config;
		}
	}

	/**
	 * Derives the fade limits from the definitions. When the config has a sound list, it seeds the
	 * countdown with a random delay, so the first random sound is not played on the first tick.
	 */
	AmbientSoundSource(int plane, SoundDefinition definition, SpawnDefinition config) {
		this.plane = -176371903 * plane;
		applyDefinition(this, definition, config, -1937441824);
		if (null != this.config && this.config.soundIds != null) {
			AmbientSoundSource source = this;
			int minDelay = -239181913 * config.minDelay;
			int maxDelay = -1441812743 * config.maxDelay;
			source.counter = (minDelay + (int) (Math.random() * (maxDelay - minDelay))) * -355790309;
		}
	}

	void adjustHandle(Sprite handle, int volume, int maxVolume) {
		Sprite.advance(handle, 1984894269);
		Sprite.adjustSprite(handle, volume, maxVolume, definition.input, -1180038547);
		Sprite.advance(handle, 2034308613);
	}

	/**
	 * Reads the entry type for soundId from archive 4 and subtracts one. Type 0 is built for the
	 * current world view's plane, type 1 is decoded directly, and any other type gives null. A
	 * missing definition or a handle without a model also gives null. On success, the model is
	 * added to the sprite loader, and releaseHandle must later remove it.
	 */
	Sprite makeHandle(int soundId, int volume, int loops, int check) {
		try {
			int type = ArchiveReader.getEntryType(client.archives[4], soundId, -249106916) - 1;
			SpriteDefinition sprite = SpriteDefinition.load(client.archives[4], soundId, type);
			if (sprite != null) {
				if (check <= 1591532858) {
					throw new IllegalStateException();
				}
				Entity entity;
				if (0 == type) {
					if (check <= 1591532858) {
						throw new IllegalStateException();
					}
					entity = sprite.createCanvas(WorldViewManager.current.getCurrentPlane(-604134089));
				} else {
					if (type != 1) {
						return null;
					}
					if (check <= 1591532858) {
						throw new IllegalStateException();
					}
					entity = sprite.decodeCanvas();
				}
				Sprite handle = new Sprite(entity, volume, loops);
				if (Sprite.getModelFrom(handle, 162394440) == null) {
					if (check <= 1591532858) {
						throw new IllegalStateException();
					}
					return null;
				}
				ObjectDefinition.spriteLoader.add(Sprite.getModelFrom(handle, -2104964373));
				return handle;
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ap(").append(')').toString());
		}
	}

	void fadeOutAll() {
		if (definition == null) {
			return;
		}
		InputState input = definition.input;
		if (audioHandle != null) {
			audioHandle.setTarget(0, audioHandle.getCurrent(297585956), input.getFadeOutDuration((byte) -57), input.getFadeOutCurve(-1897016173), 235476860);
			Sprite.advance(audioHandle, 2020766691);
		}
		if (distanceHandle != null) {
			distanceHandle.setTarget(0, distanceHandle.getCurrent(-1661469607), input.getFadeOutDuration((byte) -43), input.getFadeOutCurve(-1897016173), -1975830083);
			Sprite.advance(distanceHandle, 2032295927);
		}
	}

	/**
	 * Calls the subclass's populate with a fixed guard value.
	 */
	public void populateDefault() {
		populate(-1343383056);
	}

	void silence() {
		if (definition == null) {
			return;
		}
		InputState input = definition.input;
		if (audioHandle != null) {
			audioHandle.setTarget(0, audioHandle.getCurrent(-79510404), input.getFadeOutDuration((byte) 40), input.getFadeOutCurve(-1897016173), -1035146126);
			Sprite.advance(audioHandle, 2066028319);
		}
		if (distanceHandle != null) {
			distanceHandle.setTarget(0, distanceHandle.getCurrent(123867412), input.getFadeOutDuration((byte) 51), input.getFadeOutCurve(-1897016173), -185394233);
			Sprite.advance(distanceHandle, 1947509024);
		}
	}

	void enqueue() {
		updater.addLast(this);
	}

	int maxRange() {
		return 1078879895 * fadeRangeMax;
	}

	int getFadeInStart() {
		return fadeInStart * -1900148803;
	}

	int scaledPlane() {
		return plane * -387352468;
	}

	/**
	 * The pending path's step. It fades the handles, releases any that have reached level zero,
	 * and returns true once neither is held. A check of exactly the blocked value throws while a
	 * handle remains.
	 */
	boolean finishStopping(int check) {
		try {
			stopSounds((byte) 19);
			if (audioHandle != null) {
				if (check == 443213982) {
					throw new IllegalStateException();
				}
				if (audioHandle.getCurrent(86935092) == 0) {
					releaseHandle(audioHandle, (byte) 42);
					audioHandle = null;
				}
			}
			if (null != distanceHandle) {
				if (check == 443213982) {
					throw new IllegalStateException();
				}
				if (distanceHandle.getCurrent(-1999398682) == 0) {
					if (check == 443213982) {
						throw new IllegalStateException();
					}
					releaseHandle(distanceHandle, (byte) -9);
					distanceHandle = null;
				}
			}
			if (audioHandle == null) {
				if (check == 443213982) {
					throw new IllegalStateException();
				}
				if (distanceHandle == null) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ad(").append(')').toString());
		}
	}

	/**
	 * Decoded definition id, or -1 when there is no definition.
	 */
	int getSoundId() {
		return definition != null ? 1077344343 * definition.id : -1;
	}

	/**
	 * Static form of the per-tick update for a given source, running the same steps without check
	 * guards.
	 */
	public static void updateSource(AmbientSoundSource source, int x, int y, int minX, int minY, int maxX, int maxY, int elapsedTicks, boolean active) {
		if (source == null) {
			source.populateDefault();
			return;
		}
		int volume = AudioSettings.getAmbientVolume(569172472);
		if (source.pending) {
			if (source.finishStopping(1127862873)) {
				source.pending = false;
			}
			return;
		}
		// Returns early when the decoded id is -1 and the config has no sound list.
		if (source.definition.id * 889205548 == -1 && source.config != null && source.config.soundIds == null) {
			return;
		}
		if (volume != 0 && active) {
			int distance = 0;
			if (x < minX) {
				distance += minX - x;
			} else if (x > maxX) {
				distance += x - maxX;
			}
			if (y < minY) {
				distance += minY - y;
			} else if (y > maxY) {
				distance += y - maxY;
			}
			// Subtracts a fixed offset from the distance and clamps at zero, as update does.
			int outside = Math.max(distance - -820150965, 0);
			if (outside > source.fadeRangeMax * -1885692473) {
				source.stopSounds((byte) 19);
				return;
			}
			double fade;
			if (source.fadeInStart * 360536333 < source.fadeRangeMax * 1078879895) {
				fade = Easing.apply(source.fadeRangeMax * 219052358 - outside, source.fadeRangeMax * 935749374 - source.fadeInStart * -1900148803,
						InputState.getFadeCurve(source.definition.input, 766893278), -842875377);
			} else {
				fade = 1.0;
			}
			int targetVolume = (int) Math.ceil(fade * volume);
			if (null != source.audioHandle) {
				source.refreshHandle(source.audioHandle, targetVolume, volume, -1183853430);
			} else if (1077344343 * source.definition.id >= 0 && targetVolume > 0) {
				source.audioHandle = source.makeHandle(1077344343 * source.definition.id, targetVolume, -1, 1952490267);
			}
			// A one-shot handle that still has a model is retargeted. Otherwise the countdown
			// runs, and it fires only when it has run out and the target is audible.
			if (null != source.distanceHandle && Sprite.getModelFrom(source.distanceHandle, -756567273) != null) {
				source.refreshHandle(source.distanceHandle, targetVolume, volume, 737018670);
			} else if (null != source.config && source.config.soundIds != null && (source.counter -= elapsedTicks * -355790309) * 1180923923 <= 0 && targetVolume > 0) {
				source.distanceHandle = source.makeHandle(source.config.soundIds[(int) (Math.random() * source.config.soundIds.length)], targetVolume, 0, 2080061205);
				if (source.distanceHandle != null) {
					source.distanceHandle.setTarget(targetVolume, volume, source.definition.input.getFadeInDuration((byte) 72), InputState.getFadeInCurve(source.definition.input, (byte) 1), 1029392542);
					Sprite.advance(source.distanceHandle, 2009036760);
				}
				int minDelay = source.config.minDelay * -239181913;
				int maxDelay = source.config.maxDelay * -1441812743;
				source.counter = -355790309 * (minDelay + (int) (Math.random() * (maxDelay - minDelay)));
			}
			return;
		}
		// Fade-out tail for zero volume or an inactive source. Handles stay allocated.
		if (source.audioHandle != null) {
			source.audioHandle.setTarget(0, volume, -195204504, defaultMode, -879376683);
			Sprite.advance(source.audioHandle, 2040718643);
		}
		if (null != source.distanceHandle) {
			source.distanceHandle.setTarget(0, volume, 150, defaultMode, 846218879);
			Sprite.advance(source.distanceHandle, 1981456558);
		}
	}

	int scaledMaxRange() {
		return -1146274883 * fadeRangeMax;
	}

	int currentPlane() {
		return plane * -1148991295;
	}

	abstract int getPriority();

	int getFadeInStartChecked(byte check) {
		try {
			return fadeInStart * -1900148803;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.be(").append(')').toString());
		}
	}

	int innerRange() {
		return fadeInStart * -1900148803;
	}

	int getMinRange() {
		return fadeInStart * -1900148803;
	}

	int minRange() {
		return fadeInStart * -1900148803;
	}

	int scaledMinRange() {
		return fadeInStart * -1377327450;
	}

	abstract int getDuration();

	@Override
	public void detach() {
		super.unlink();
	}

	@Override
	public void clear() {
		super.unlink();
	}

	@Override
	public void dispose() {
		super.unlink();
	}

	abstract int getInterval();

	/**
	 * Copies the definition and config when non-null, writing the chunk-shifted inner radius into
	 * fadeInStart and the outer radius into counter. Any check other than the fixed value throws.
	 */
	void setDefinitions(SoundDefinition definition, SpawnDefinition config, int check) {
		try {
			if (definition != null) {
				if (check != -1937441824) {
					throw new IllegalStateException();
				}
				this.definition = definition;
				fadeInStart = TilePosition.chunkShift(193667497 * definition.innerRadius, (byte) -125) * 1108834599;
				counter = TilePosition.chunkShift(definition.outerRadius * 1259083063, (byte) 20) * 111668117;
			}
			if (null != config) {
				if (check != -1937441824) {
					throw new IllegalStateException();
				}
				this.config = config;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ab(").append(')').toString());
		}
	}

	/**
	 * Returns the scaled innerRadius, or -1 without a definition. A check of 0 throws when there
	 * is a definition.
	 */
	int getSoundIdOrDefault(byte check) {
		try {
			int id;
			if (definition != null) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				id = 1077344343 * definition.innerRadius;
			} else {
				id = -1;
			}
			return id;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.bd(").append(')').toString());
		}
	}

	/**
	 * Another static form of the per-tick update, with the same pending, distance, fade and
	 * countdown steps as update.
	 */
	public static void tickSource(AmbientSoundSource source, int x, int y, int minX, int minY, int maxX, int maxY, int elapsedTicks, boolean active) {
		if (source == null) {
			source.describe();
		}
		int volume = AudioSettings.getAmbientVolume(569172472);
		if (source.pending) {
			if (source.finishStopping(890302620)) {
				source.pending = false;
			}
			return;
		}
		if (source.definition.id * -1963866393 == -1 && source.config != null && source.config.soundIds == null) {
			return;
		}
		if (volume != 0 && active) {
			int distance = 0;
			if (x < minX) {
				distance += minX - x;
			} else if (x > maxX) {
				distance += x - maxX;
			}
			if (y < minY) {
				distance += minY - y;
			} else if (y > maxY) {
				distance += y - maxY;
			}
			int outside = Math.max(distance - -612050350, 0);
			if (outside > source.fadeRangeMax * -1960941937) {
				source.stopSounds((byte) 19);
				return;
			}
			double fade;
			if (source.fadeInStart * -1900148803 < source.fadeRangeMax * 1078879895) {
				fade = Easing.apply(source.fadeRangeMax * 2122651548 - outside, source.fadeRangeMax * 1484499360 - source.fadeInStart * -1238825509,
						InputState.getFadeCurve(source.definition.input, 1274463752), -329108306);
			} else {
				fade = 1.0;
			}
			int targetVolume = (int) Math.ceil(fade * volume);
			if (null != source.audioHandle) {
				source.refreshHandle(source.audioHandle, targetVolume, volume, 2008582370);
			} else if (262609440 * source.definition.id >= 0 && targetVolume > 0) {
				source.audioHandle = source.makeHandle(1077344343 * source.definition.id, targetVolume, -1, 1755536092);
			}
			if (null != source.distanceHandle && Sprite.getModelFrom(source.distanceHandle, -154913105) != null) {
				source.refreshHandle(source.distanceHandle, targetVolume, volume, 692705462);
			} else if (null != source.config && source.config.soundIds != null && (source.counter -= elapsedTicks * -355790309) * 1180923923 <= 0 && targetVolume > 0) {
				source.distanceHandle = source.makeHandle(source.config.soundIds[(int) (Math.random() * source.config.soundIds.length)], targetVolume, 0, 2053998499);
				if (source.distanceHandle != null) {
					source.distanceHandle.setTarget(targetVolume, volume, source.definition.input.getFadeInDuration((byte) 95), InputState.getFadeInCurve(source.definition.input, (byte) 1), -1823669001);
					Sprite.advance(source.distanceHandle, 2032456014);
				}
				int minDelay = source.config.minDelay * -239181913;
				int maxDelay = source.config.maxDelay * -1441812743;
				source.counter = -355790309 * (minDelay + (int) (Math.random() * (maxDelay - minDelay)));
			}
			return;
		}
		if (source.audioHandle != null) {
			source.audioHandle.setTarget(0, volume, 150, defaultMode, 1227540729);
			Sprite.advance(source.audioHandle, 2109617425);
		}
		if (null != source.distanceHandle) {
			source.distanceHandle.setTarget(0, volume, 150, defaultMode, -610484751);
			Sprite.advance(source.distanceHandle, 2129816507);
		}
	}

	int getLevelChecked(int check) {
		try {
			return plane * -1148991295;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.bz(").append(')').toString());
		}
	}

	public String describeNode() {
		return super.toString();
	}

	boolean isSilent() {
		stopSounds((byte) 19);
		if (audioHandle != null && audioHandle.getCurrent(-1365058062) == 0) {
			releaseHandle(audioHandle, (byte) 64);
			audioHandle = null;
		}
		if (null != distanceHandle && distanceHandle.getCurrent(-1005227418) == 0) {
			releaseHandle(distanceHandle, (byte) 3);
			distanceHandle = null;
		}
		return audioHandle == null && distanceHandle == null;
	}

	/**
	 * Gives LinkedNode's own toString, which describeSource returns.
	 */
	private String superToString() {
		return super.toString();
	}


	// Evaluates the keyframed curve at the given time, extrapolating outside the key range.
	static float evaluateCurve(Track track, float time, int check) {
		// Throughout this method, a check at or above the threshold throws, so callers must pass a
		// lower value.
		try {
			// A null track, or one with no keys, evaluates to 0.
			if (track != null) {
				if (check >= -1013737608) {
					throw new IllegalStateException();
				}
				if (track.getKeyCount(1500848338) != 0) {
					// Before the first key, constant pre-extrapolation returns the first key's
					// value. Any other mode is handed to PlayerGroup.solveEdge for the leading
					// side.
					if (time < track.keys[0].typeId * 157988587) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						if (Extrapolation.CONSTANT == track.preMode) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return track.keys[0].originX;
						}
						return PlayerGroup.solveEdge(track, time, true, 1305047681);
					}
					// After the last key, the same choice applies using postMode and the last key.
					if (time > track.keys[track.getKeyCount(592310505) - 1].typeId * 157988587) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						if (track.postMode == Extrapolation.CONSTANT) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return track.keys[track.getKeyCount(439471360) - 1].originX;
						}
						return PlayerGroup.solveEdge(track, time, false, 508625325);
					}
					// A constant track ignores time and always returns the first key's value.
					if (track.constant) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						return track.keys[0].originX;
					}
					// Finds the segment containing time. A null segment makes the method return 0.
					Bounds2 seg = track.findSegment(time, -264126881);
					int flat = 0;
					int stepped = 0;
					if (seg != null) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						classify: {
							// Zero outgoing time and value handles on the segment make it flat, so
							// it returns the start key's value.
							if (seg.sizeZ == 0.0F && seg.originY == 0.0F) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								flat = 1;
							} else {
								// Both handles at Float.MAX_VALUE mark a step segment.
								if (Float.MAX_VALUE == seg.sizeZ) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									if (seg.originY == Float.MAX_VALUE) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										stepped = 1;
										break classify;
									}
								}
								if (null != seg.next) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									// The segment's coefficients are cached on the track and
									// rebuilt only while dirty is set, which is cleared after
									// rebuilding.
									if (track.dirty) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										float startTime = seg.typeId * 157988587;
										float startValue = seg.originX;
										// The Bezier control points sit one third of the way along
										// each key's handle. With startTime 0 and sizeZ 3,
										// control1Time is 1.
										float control1Time = 0.33333334F * seg.sizeZ + startTime;
										float control1Value = startValue + 0.33333334F * seg.originY;
										float endTime = seg.next.typeId * 157988587;
										float endValue = seg.next.originX;
										float control2Time = endTime - seg.next.sizeX * 0.33333334F;
										float control2Value = endValue - 0.33333334F * seg.next.sizeY;
										if (track.monotone) {
											float firstTime = control1Time;
											float secondTime = control2Time;
											float firstValue = control1Value;
											float secondValue = control2Value;
											if (null == track) {
												if (check >= -1013737608) {
													throw new IllegalStateException();
												}
											} else {
												// A zero-length segment leaves the cached
												// coefficients unchanged.
												float duration = endTime - startTime;
												if (0.0F != duration) {
													float firstOffset = firstTime - startTime;
													float secondOffset = secondTime - startTime;
													float[] solutions = new float[2];
													solutions[0] = firstOffset / duration;
													solutions[1] = secondOffset / duration;
													boolean linearc;
													// Control times at exactly one third and two thirds
													// make time linear in the curve parameter. For a
													// segment from 0 to 3 with controls at 1 and 2, the
													// fractions are 1/3 and 2/3.
													if (0.33333334F == solutions[0]) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														if (0.6666667F == solutions[1]) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															linearc = true;
														} else {
															linearc = false;
														}
													} else {
														linearc = false;
													}
													track.linear = linearc;
													float originalFirst = solutions[0];
													float originalSecond = solutions[1];
													// Control time fractions are clamped into 0..1.
													// normalizeTangents is called when the first
													// fraction exceeds 1 or the second falls below -1.
													if (solutions[0] < 0.0F) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														solutions[0] = 0.0F;
													}
													if (solutions[1] > 1.0F) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														solutions[1] = 1.0F;
													}
													if (!(solutions[0] > 1.0F)) {
														if (solutions[1] < -1.0F) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															CurveMath.normalizeTangents(solutions, 1415596084);
														}
													} else {
														CurveMath.normalizeTangents(solutions, 1415596084);
													}
													// When a fraction was clamped, the control value is
													// scaled by the same ratio, so the handle keeps its
													// direction. If originalFirst was -0.2 and is
													// clamped to 0, firstValue becomes startValue.
													if (solutions[0] != originalFirst) {
														float adjustedFirstTime = duration * solutions[0] + startTime;
														if (originalFirst != 0.0F) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															firstValue = startValue + solutions[0] * (firstValue - startValue) / originalFirst;
														}
													}
													if (originalSecond != solutions[1]) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														float adjustedSecondTime = startTime + duration * solutions[1];
														if (1.0F != originalSecond) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															secondValue = endValue - (1.0F - solutions[1]) * (endValue - secondValue) / (1.0F - originalSecond);
														}
													}
													track.startX = startTime;
													track.endX = endTime;
													float first = solutions[0];
													float second = solutions[1];
													// These are the Bezier time polynomial's
													// coefficients in the parameter: B=3p1, C=3(p2-2p1),
													// D=1-3p2+3p1. With p1=1/3 and p2=2/3, this gives
													// B=1 and C=D=0, so time equals the parameter.
													float delta0 = first - 0.0F;
													float delta1 = second - first;
													float delta2 = 1.0F - second;
													float deltaDiff = delta1 - delta0;
													track.coefD = delta2 - delta1 - deltaDiff;
													track.coefC = deltaDiff + deltaDiff + deltaDiff;
													track.coefB = delta0 + delta0 + delta0;
													track.coefA = 0.0F;
													// Hands the four control values and the track to
													// CurveSolver.subdivide.
													CurveSolver.subdivide(startValue, firstValue, secondValue, endValue, track, 1209959788);
												}
											}
										} else {
											// Non-monotone tracks pass all eight control
											// coordinates to RenderCallback.applyCurve.
											RenderCallback.applyCurve(track, startTime, control1Time, control2Time, endTime, startValue, control1Value, control2Value, endValue, -614181791);
										}
										track.dirty = false;
									}
								} else {
									flat = 1;
								}
							}
						}
						if (flat != 0) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return seg.originX;
						}
						if (stepped != 0) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							// A step segment returns its own value only exactly at its key time.
							// Otherwise it returns the next key's value when one exists.
							if (157988587 * seg.typeId != time) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								if (seg.next != null) {
									return seg.next.originX;
								}
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
							}
							return seg.originX;
						}
						if (track.monotone) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							float value;
							if (track == null) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								value = 0.0F;
							} else {
								float progress;
								// Progress is the fraction through the segment. With startX 2,
								// endX 6 and time 3, this is 0.25.
								if (track.startX == time) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									progress = 0.0F;
								} else if (time == track.endX) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									progress = 1.0F;
								} else {
									progress = (time - track.startX) / (track.endX - track.startX);
								}
								float parameter;
								if (track.linear) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									parameter = progress;
								} else {
									// Solves D·t³ + C·t² + B·t + (A - progress) = 0 for t in 0..1,
									// and uses the root only when exactly one is found, or 0
									// otherwise.
									float[] coefficients = new float[4];
									coefficients[3] = track.coefD;
									coefficients[2] = track.coefC;
									coefficients[1] = track.coefB;
									coefficients[0] = track.coefA - progress;
									float[] roots = new float[5];
									if (1 == AnimLoadThreadFactory.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -914467756)) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										parameter = roots[0];
									} else {
										parameter = 0.0F;
									}
								}
								// Evaluates the value polynomial at the parameter in nested form.
								value = track.valueCoefA + (track.valueCoefB + parameter * (parameter * track.valueCoefD + track.valueCoefC)) * parameter;
							}
							return value;
						}
						float value;
						if (track == null) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							value = 0.0F;
						} else {
							float offset = time - track.startX;
							// Evaluates A·o³ + B·o² + C·o + D, where o is the time offset from
							// startX.
							value = track.coefD + ((track.coefA * offset + track.coefB) * offset + track.coefC) * offset;
						}
						return value;
					}
					return 0.0F;
				}
				if (check >= -1013737608) {
					throw new IllegalStateException();
				}
			}
			return 0.0F;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ak(").append(')').toString());
		}
	}
}
