/*
 * Keeps the sprites for one loaded Area: one looping sprite per area slot in starts, an occasional
 * randomly chosen sprite in gameObjectSprite started on a random countdown, and a list of fading
 * sprites in slots. A source and render state must be set first (setSources or a sibling), since
 * every spawn loads from source and adds the new sprite's model to tgRef. load and its siblings
 * swap in an area after releasing the old one. tick, called repeatedly with the current time and
 * the elapsed delta, respawns missing slot sprites, advances live ones and drops faded ones.
 * Releasing an area either hands its sprites to the fade list or removes their models at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SceneSpawner {
	/**
	 * Time left before the next random sprite; it is stored and compared only through fixed
	 * multipliers.
	 */
	int		spawnCountdown;
	/**
	 * The random one-shot sprite, or null when none is playing.
	 */
	Sprite	gameObjectSprite;
	/**
	 * Null means no area is loaded; the release methods return at once in that case.
	 */
	Area	currentArea;
	Archive	source;
	/**
	 * One entry per area slot, so an area's slot count must not exceed 8.
	 */
	final Sprite[]	starts;
	/**
	 * Sprites fading out; tick advances them and drops each one once its current value reads 0.
	 */
	final ArrayList	slots;
	RenderState		tgRef;
	/**
	 * Chooses createCanvas's variant for kind-0 definitions.
	 */
	boolean	useVariant;
	static final int slotCount = 8;
	static final int zero = 0;
	
	public SceneSpawner() {
		starts = new Sprite[8];
		slots = new ArrayList();
	}
	
	/**
	 * Each flag check throws or returns early when flag is 8 or more, so callers pass a smaller
	 * value.
	 */
	public void tick(int time, int delta, byte flag) {
		try {
			Iterator iterator = slots.iterator();
			while (iterator.hasNext()) {
				if (flag >= 8)
					throw new IllegalStateException();
				Sprite sprite = ((Sprite) iterator.next());
				// A finished fading sprite has its model taken out of tgRef before it is dropped,
				// so the render state keeps no model for a sprite that is no longer tracked.
				if (sprite.getCurrent(161395374) == 0) {
					if (flag >= 8)
						return;
					if (Sprite.getModelFrom(sprite, 113514655) != null) {
						if (flag >= 8)
							throw new IllegalStateException();
						tgRef.remove(Sprite.getModelFrom(sprite, -1720533193));
					}
					// Removing through the iterator keeps the loop valid while the list shrinks.
					iterator.remove();
				} else
					Sprite.advance(sprite, 1979848000);
			}
			// With no area loaded, only the fade list is served.
			if (null == currentArea)
				return;
			for (int i = 0; i < currentArea.getSlotCount(1990958515); i++) {
				if (flag >= 8)
					return;
				Sprite sprite = starts[i];
				// A slot with no sprite, or one without a model, is respawned on every tick until
				// a spawn succeeds, because spawnSprite may return null.
				if (sprite == null || Sprite.getModelFrom(sprite, -59614809) == null) {
					if (flag >= 8)
						throw new IllegalStateException();
					starts[i] = spawnSprite(
									currentArea.getSlotId(i, 1764298799),
									time, -1, 547576116);
				} else {
					if (flag >= 8)
						throw new IllegalStateException();
					// Live slot sprites are retargeted to the area location's settings each tick
					// and then advanced.
					Sprite.adjustSprite(sprite, time, time,
							currentArea.getLocation((byte) 1), -1180038547);
					Sprite.advance(sprite, 1947073605);
				}
			}
			if (null != gameObjectSprite
					&& Sprite.getModelFrom(gameObjectSprite, 384689072) != null) {
				if (flag >= 8)
					throw new IllegalStateException();
				Sprite.adjustSprite(gameObjectSprite, time, time,
						currentArea.getLocation((byte) 1), -1180038547);
				Sprite.advance(gameObjectSprite, 1972802995);
			} else {
				// No one-shot sprite is playing, so the countdown runs only when the area has a
				// spawn definition with a sound list.
				SpawnDefinition locspawndef = Area.getSpawnDefinition(currentArea,
						947001128);
				if (locspawndef != null) {
					if (flag >= 8)
						return;
					if (null != locspawndef.soundIds) {
						if (flag >= 8)
							throw new IllegalStateException();
						// count down by the elapsed time; when it runs out, start a random one-shot sprite
						if ((spawnCountdown -= delta * 97156417) * 776540865 <= 0) {
							if (flag >= 8)
								throw new IllegalStateException();
							// When time is not above 0 the countdown stays spent and the spawn is
							// retried on the next tick.
							if (time > 0) {
								// The index (int)(length * random()) lies in 0..length-1; e.g. 3
								// ids and a random value of 0.7 pick index 2.
								gameObjectSprite = (spawnSprite
										((locspawndef.soundIds
										  [(int)
										   ((double) locspawndef
											    .soundIds.length
										    * Math.random())]),
										 time, 0, -412108160));
								if (gameObjectSprite != null) {
									if (flag >= 8)
										return;
									// The new sprite fades in using the area location's fade-in
									// duration and curve.
									gameObjectSprite.setTarget
											(time, time,
											 currentArea.getLocation
											 ((byte) 1).getFadeInDuration
											 ((byte) 13),
											 InputState.getFadeInCurve
											 (currentArea.getLocation
											  ((byte) 1),
											  (byte) 1),
											 711221221);
									Sprite.advance
									 (gameObjectSprite, 1998499442);
								}
								// E.g. a minimum of 100, a maximum of 300 and a random value of
								// 0.25 give 150; the result lies in [min, max) when max is above
								// min.
								int minDelay
										= (locspawndef.minDelay
										    * -239181913);
								int maxDelay = (locspawndef.maxDelay
										     * -1441812743);
								// next countdown is random between the definition's min and max delay
								spawnCountdown = (97156417
										 * ((minDelay)
										    + (int) ((double) ((maxDelay
													- minDelay))
											     * Math.random())));
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown through ExceptionHelper with a tag for this method.
			throw ExceptionHelper.wrapError(exception, ("ru.av(" + ')'));
		}
	}
	
	/**
	 * The old area is released first according to fadeOut, then the slots are cleared and the
	 * first countdown is drawn the same way tick draws later ones. i must be above -1124625579, or
	 * the call throws or returns part way through.
	 */
	public void load(Area area, boolean fadeOut, boolean variant,
			int i) {
		try {
			if (currentArea != null) {
				if (i <= -1124625579)
					throw new IllegalStateException();
				// unload proceeds only when given 1796016238.
				unload(fadeOut, 1796016238);
			}
			currentArea = area;
			useVariant = variant;
			for (int slot = 0; slot < area.getSlotCount(1990958515); slot++) {
				if (i <= -1124625579)
					throw new IllegalStateException();
				// Clearing the slot references makes tick spawn fresh sprites for the new area.
				starts[slot] = null;
			}
			if (Area.getSpawnDefinition(area, -1220279551) != null) {
				if (i <= -1124625579)
					return;
				SceneSpawner spawner
						= this;
				int minDelay = (Area.getSpawnDefinition
						     (area, -2054782348).minDelay
						     * -239181913);
				int maxDelay = (Area.getSpawnDefinition
						     (area, 816355202).maxDelay
						     * -1441812743);
				spawner.spawnCountdown
						= (97156417
						   * ((minDelay)
						      + (int) ((double) ((maxDelay
									  - minDelay))
							       * Math.random())));
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, ("ru.ag("
									+ ')'));
		}
	}
	
	/**
	 * Each slot sprite is faded out through registerSprite or, without fadeOut, has its model
	 * removed from tgRef; the one-shot sprite is then handled the same way and the area is
	 * cleared. Any i other than 1796016238 makes it return or throw part way through.
	 */
	public void unload(boolean fadeOut, int i) {
		try {
			if (currentArea == null)
				return;
			for (int slot = 0; slot < currentArea.getSlotCount(1990958515);
			     slot++) {
				if (i != 1796016238)
					return;
				if (null != starts[slot]) {
					if (fadeOut) {
						if (i != 1796016238)
							throw new IllegalStateException();
						registerSprite(starts[slot],
								651836288);
					} else if (Sprite.getModelFrom(starts[slot], -1660369184) != null) {
						if (i != 1796016238)
							throw new IllegalStateException();
						tgRef.remove(Sprite.getModelFrom(starts[slot], -2144921556));
					}
					starts[slot] = null;
				}
			}
			if (null != gameObjectSprite) {
				if (fadeOut) {
					if (i != 1796016238)
						throw new IllegalStateException();
					registerSprite(gameObjectSprite, 1695558852);
				} else if (Sprite.getModelFrom(gameObjectSprite, -1494181883) != null) {
					if (i != 1796016238)
						return;
					tgRef.remove(Sprite.getModelFrom(gameObjectSprite, -1537326651));
				}
				gameObjectSprite = null;
			}
			currentArea = null;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, ("ru.az("
									+ ')'));
		}
	}
	
	/**
	 * Starts a fade-out for sprite from its current value, using the current area's fade-out
	 * duration and curve, and puts it on the fade list; currentArea must be set.
	 */
	public static void attachSprite(SceneSpawner spawner, Sprite sprite) {
		if (spawner == null) {
			spawner.addSprite(sprite);
		}
		sprite.setTarget(0, sprite.getCurrent(-356293237), spawner.currentArea
				.getLocation((byte) 1).getFadeOutDuration((byte) 20), spawner.currentArea.getLocation(
				(byte) 1).getFadeOutCurve(-1897016173), 1460783804);
		Sprite.advance(sprite, 2049939518);
		spawner.slots.add(sprite);
	}
	
	/**
	 * Cells are stored row by row, 64 per row, so (3, 2) reads index 131; x must be in 0..63.
	 */
	public static int getTileValue(TileGrid tileGrid, int x, int y) {
		return tileGrid.cells[x + y * 64];
	}
	
	/**
	 * Same fade-out handoff as attachSprite.
	 */
	public static void attachFlaggedSprite(SceneSpawner spawner, Sprite sprite) {
		if (spawner == null) {
			spawner.addSprite(sprite);
		}
		sprite.setTarget(0, sprite.getCurrent(521031547), spawner.currentArea
				.getLocation((byte) 1).getFadeOutDuration((byte) 28), spawner.currentArea
				.getLocation((byte) 1).getFadeOutCurve(-1897016173), 123189769);
		Sprite.advance(sprite, 2079230829);
		spawner.slots.add(sprite);
	}
	
	public void setSources(Archive source, RenderState state) {
		this.source = source;
		tgRef = state;
	}
	
	/**
	 * Same release steps as unload, without its guard argument.
	 */
	public static void releaseAll(SceneSpawner spawner, boolean fadeOut) {
		if (spawner.currentArea == null)
			return;
		for (int i = 0;
		     i < spawner.currentArea.getSlotCount(1990958515); i++) {
			if (null != spawner.starts[i]) {
				if (fadeOut)
					spawner.registerSprite(spawner.starts[i], -472313593);
				else if (Sprite.getModelFrom(
							    spawner.starts[i], -565779126)
						 != null)
					spawner.tgRef.remove(Sprite.getModelFrom
							   (spawner.starts[i], -1554195667));
				spawner.starts[i] = null;
			}
		}
		if (null != spawner.gameObjectSprite) {
			if (fadeOut)
				spawner.registerSprite(spawner.gameObjectSprite,
						  -1824466373);
			else if (Sprite
					 .getModelFrom((spawner.gameObjectSprite),
						       -722839890)
					 != null)
				spawner.tgRef.remove((Sprite.getModelFrom
						    (spawner.gameObjectSprite,
						     -1959243141)));
			spawner.gameObjectSprite = null;
		}
		spawner.currentArea = null;
	}
	
	public static void assignSources
			(SceneSpawner spawner, Archive source, RenderState state,
			 int i) {
		if (spawner == null)
			spawner.bindSourcesChecked(source, state, i);
		else {
			try {
				spawner.source = source;
				spawner.tgRef = state;
			} catch (RuntimeException exception) {
				throw ExceptionHelper.wrapError
						(exception, ("ru.ak(" + ')'));
			}
		}
	}
	
	/**
	 * Hands a sprite to the fade list: sets its target from its current value using the area's
	 * fade-out duration and curve, and advances it once. tick then removes it when its current
	 * value reaches 0. currentArea must be non-null.
	 */
	void registerSprite(Sprite sprite, int i) {
		try {
			sprite.setTarget(0, sprite.getCurrent(-1219283670),
					(currentArea.getLocation((byte) 1).getFadeOutDuration
					 ((byte) 15)),
					(currentArea.getLocation((byte) 1).getFadeOutCurve
					 (-1897016173)),
					-1025719262);
			Sprite.advance(sprite, 2126605068);
			slots.add(sprite);
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, ("ru.ah("
									+ ')'));
		}
	}
	
	/**
	 * The archive entry type, less one, picks how the canvas is built: 0 uses createCanvas with
	 * useVariant, 1 uses decodeCanvas, and any other value gives null. A sprite whose model is
	 * null is discarded; otherwise its model is added to tgRef, and the caller then owns removing
	 * it.
	 */
	public static Sprite createSprite
			(SceneSpawner spawner, int i, int x, int y) {
		int kind
				= ArchiveReader.getEntryType(spawner.source, i, 878093933) - 1;
		SpriteDefinition spriteDefinition
				= SpriteDefinition.load(spawner.source, i, kind);
		if (spriteDefinition != null) {
			Entity canvas;
			if (kind == 0)
				canvas = spriteDefinition.createCanvas(spawner.useVariant);
			else if (1 == kind)
				canvas = spriteDefinition.decodeCanvas();
			else
				return null;
			Sprite sprite = new Sprite(canvas, x, y);
			if (Sprite.getModelFrom(sprite, -1768487620) == null)
				return null;
			spawner.tgRef.add(Sprite.getModelFrom(sprite, -713956492));
			return sprite;
		}
		return null;
	}
	
	/**
	 * Same steps as load, without the guard.
	 */
	public void reload(Area area, boolean fadeOut, boolean variant) {
		if (currentArea != null)
			unload(fadeOut, 1796016238);
		currentArea = area;
		useVariant = variant;
		for (int i = 0; i < area.getSlotCount(1990958515); i++)
			starts[i] = null;
		if (Area.getSpawnDefinition(area, -1798309031) != null) {
			SceneSpawner spawner = this;
			int minDelay
					= (Area.getSpawnDefinition(area, -1429536518).minDelay
					   * -239181913);
			int maxDelay = (Area.getSpawnDefinition(area, 814371186).maxDelay
					     * -1441812743);
			spawner.spawnCountdown
					= (97156417
					   * ((minDelay)
					      + (int) ((double) ((maxDelay - minDelay))
						       * Math.random())));
		}
	}
	
	/**
	 * Same steps as createSprite, on this spawner's own source and tgRef.
	 */
	Sprite createSpriteAt(int i, int x, int y) {
		int kind = ArchiveReader.getEntryType(source, i, -584540345) - 1;
		SpriteDefinition spriteDefinition
				= SpriteDefinition.load(source, i, kind);
		if (spriteDefinition != null) {
			Entity canvas;
			if (kind == 0)
				canvas = spriteDefinition.createCanvas(useVariant);
			else if (1 == kind)
				canvas = spriteDefinition.decodeCanvas();
			else
				return null;
			Sprite sprite = new Sprite(canvas, x, y);
			if (Sprite.getModelFrom(sprite, -184014045) == null)
				return null;
			tgRef.add(Sprite.getModelFrom(sprite, 186316539));
			return sprite;
		}
		return null;
	}
	
	public void bindSources(Archive source, RenderState state) {
		this.source = source;
		tgRef = state;
	}
	
	public void attachSources(Archive source, RenderState state) {
		this.source = source;
		tgRef = state;
	}
	
	/**
	 * Same steps as load, without the guard.
	 */
	public void loadMap(Area area, boolean fadeOut, boolean variant) {
		if (currentArea != null)
			unload(fadeOut, 1796016238);
		currentArea = area;
		useVariant = variant;
		for (int i = 0; i < area.getSlotCount(1990958515); i++)
			starts[i] = null;
		if (Area.getSpawnDefinition(area, -46484497) != null) {
			SceneSpawner spawner = this;
			int minDelay
					= (Area.getSpawnDefinition(area, -92377214).minDelay
					   * -239181913);
			int maxDelay = (Area.getSpawnDefinition(area, -1923744732).maxDelay
					     * -1441812743);
			spawner.spawnCountdown
					= (97156417
					   * ((minDelay)
					      + (int) ((double) ((maxDelay - minDelay))
						       * Math.random())));
		}
	}
	
	/**
	 * Same steps as load, without the guard.
	 */
	public void reloadMap(Area area, boolean fadeOut, boolean variant) {
		if (currentArea != null)
			unload(fadeOut, 1796016238);
		currentArea = area;
		useVariant = variant;
		for (int i = 0; i < area.getSlotCount(1990958515); i++)
			starts[i] = null;
		if (Area.getSpawnDefinition(area, -483713570) != null) {
			SceneSpawner spawner = this;
			int minDelay
					= (Area.getSpawnDefinition(area, 10373657).minDelay
					   * -239181913);
			int maxDelay = (Area.getSpawnDefinition(area, 1131054152).maxDelay
					     * -1441812743);
			spawner.spawnCountdown
					= (97156417
					   * ((minDelay)
					      + (int) ((double) ((maxDelay - minDelay))
						       * Math.random())));
		}
	}
	
	/**
	 * Same steps as createSpriteAt.
	 */
	Sprite createSpriteOther(int i, int x, int y) {
		int kind = ArchiveReader.getEntryType(source, i, 1447732424) - 1;
		SpriteDefinition spriteDefinition
				= SpriteDefinition.load(source, i, kind);
		if (spriteDefinition != null) {
			Entity canvas;
			if (kind == 0)
				canvas = spriteDefinition.createCanvas(useVariant);
			else if (1 == kind)
				canvas = spriteDefinition.decodeCanvas();
			else
				return null;
			Sprite sprite = new Sprite(canvas, x, y);
			if (Sprite.getModelFrom(sprite, -774398956) == null)
				return null;
			tgRef.add(Sprite.getModelFrom(sprite, -1889510151));
			return sprite;
		}
		return null;
	}
	
	/**
	 * Same fade-out handoff as attachSprite.
	 */
	public static void attachSpriteTo(SceneSpawner spawner, Sprite sprite) {
		if (spawner == null)
			spawner.addSprite(sprite);
		else {
			sprite.setTarget(0, sprite.getCurrent(-1211369157),
					(spawner.currentArea.getLocation
					 ((byte) 1).getFadeOutDuration((byte) -79)),
					(spawner.currentArea.getLocation
					 ((byte) 1).getFadeOutCurve(-1897016173)),
					-665465872);
			Sprite.advance(sprite, 1959852973);
			spawner.slots.add(sprite);
		}
	}
	
	/**
	 * Same release steps as unload, without its guard argument.
	 */
	public static void releaseAllStatic(SceneSpawner spawner, boolean fadeOut) {
		if (spawner.currentArea == null)
			return;
		for (int i = 0; i < spawner.currentArea.getSlotCount(1990958515); i++) {
			if (null != spawner.starts[i]) {
				if (fadeOut)
					spawner.registerSprite(spawner.starts[i], -846674460);
				else if (Sprite.getModelFrom(
							    spawner.starts[i], -2053484893)
						 != null)
					spawner.tgRef.remove(Sprite.getModelFrom
							   (spawner.starts[i], -1381796141));
				spawner.starts[i] = null;
			}
		}
		if (null != spawner.gameObjectSprite) {
			if (fadeOut)
				spawner.registerSprite(spawner.gameObjectSprite,
						  8130136);
			else if (Sprite
					 .getModelFrom((spawner.gameObjectSprite),
						       -1370489433)
					 != null)
				spawner.tgRef.remove((Sprite.getModelFrom
						    (spawner.gameObjectSprite,
						     -396125787)));
			spawner.gameObjectSprite = null;
		}
		spawner.currentArea = null;
	}
	
	/**
	 * Same steps as createSpriteAt, with runtime errors wrapped; a guard at or above 1156268500
	 * throws once a definition is found.
	 */
	Sprite spawnSprite(int i, int x, int y, int guard) {
		try {
			int kind
					= (ArchiveReader.getEntryType(source, i,
											 1556967604)
					   - 1);
			SpriteDefinition spriteDefinition
					= SpriteDefinition.load(source, i,
													 kind);
			if (spriteDefinition != null) {
				if (guard >= 1156268500)
					throw new IllegalStateException();
				Entity canvas;
				if (kind == 0)
					canvas = spriteDefinition.createCanvas(useVariant);
				else if (1 == kind) {
					if (guard >= 1156268500)
						throw new IllegalStateException();
					canvas = spriteDefinition.decodeCanvas();
				} else
					return null;
				Sprite sprite = new Sprite(canvas, x, y);
				if (Sprite.getModelFrom(sprite, -189699703) == null) {
					if (guard >= 1156268500)
						throw new IllegalStateException();
					return null;
				}
				tgRef.add(Sprite.getModelFrom(sprite, -748312467));
				return sprite;
			}
			return null;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, ("ru.ae("
									+ ')'));
		}
	}
	
	/**
	 * Same steps as createSpriteAt.
	 */
	Sprite spawnSpriteNoCheck(int i, int x, int y) {
		int kind = ArchiveReader.getEntryType(source, i, 1886806791) - 1;
		SpriteDefinition spriteDefinition
				= SpriteDefinition.load(source, i, kind);
		if (spriteDefinition != null) {
			Entity canvas;
			if (kind == 0)
				canvas = spriteDefinition.createCanvas(useVariant);
			else if (1 == kind)
				canvas = spriteDefinition.decodeCanvas();
			else
				return null;
			Sprite sprite = new Sprite(canvas, x, y);
			if (Sprite.getModelFrom(sprite, 241133428) == null)
				return null;
			tgRef.add(Sprite.getModelFrom(sprite, -498087085));
			return sprite;
		}
		return null;
	}
	
	/**
	 * Same release steps as unload, without its guard argument.
	 */
	public void clearAll(boolean fadeOut) {
		if (currentArea == null)
			return;
		for (int i = 0;
		     i < currentArea.getSlotCount(1990958515); i++) {
			if (null != starts[i]) {
				if (fadeOut)
					registerSprite(starts[i], -178528722);
				else if (Sprite.getModelFrom(starts[i],
						-677586246)
						 != null)
					tgRef.remove(Sprite.getModelFrom(starts[i],
							-1766526120));
				starts[i] = null;
			}
		}
		if (null != gameObjectSprite) {
			if (fadeOut)
				registerSprite(gameObjectSprite, -2076754111);
			else if (Sprite.getModelFrom(gameObjectSprite,
					-783422671)
					 != null)
				tgRef.remove(Sprite.getModelFrom(gameObjectSprite,
						-1304740188));
			gameObjectSprite = null;
		}
		currentArea = null;
	}
	
	/**
	 * Same fade-out handoff as registerSprite, without the error wrapping.
	 */
	void addSprite(Sprite sprite) {
		sprite.setTarget(0, sprite.getCurrent(-38303984), (currentArea
								.getLocation((byte) 1)
								.getFadeOutDuration((byte) 7)),
				(currentArea.getLocation((byte) 1)
					 .getFadeOutCurve(-1897016173)),
				1716329378);
		Sprite.advance(sprite, 2143587639);
		slots.add(sprite);
	}
	
	/**
	 * Same fade-out handoff as registerSprite, without the error wrapping.
	 */
	void addSpriteLater(Sprite sprite) {
		sprite.setTarget(0, sprite.getCurrent(-738865038), (currentArea
								.getLocation((byte) 1)
								.getFadeOutDuration((byte) -82)),
				(currentArea.getLocation((byte) 1)
					 .getFadeOutCurve(-1897016173)),
				-78307040);
		Sprite.advance(sprite, 1941780635);
		slots.add(sprite);
	}
	
	/**
	 * Sets the same two fields as bindSources, with runtime errors wrapped.
	 */
	public void bindSourcesChecked
			(Archive source, RenderState state, int i) {
		try {
			this.source = source;
			tgRef = state;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError
					(exception, ("ru.ak(" + ')'));
		}
	}

	/**
	 * The variant flag its sounds are made with (AmbientSoundSource's tones are made with it too).
	 */
	boolean getCurrentPlane(int guard) {
		// Returns the variant flag set by the most recent load, reload, loadMap or reloadMap.
		return useVariant;
	}
}
