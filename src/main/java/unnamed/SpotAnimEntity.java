package unnamed;

import net.runelite.api.ActorSpotAnim;

/**
 * A graphical effect (spotanim) attached to an actor.
 *
 * <p>Produces no model while the definition is missing or before the
 * current game cycle has reached {@code startCycle}.
 */
public class SpotAnimEntity extends ModelBase implements ActorSpotAnim {

	public int spotAnimId = -1027742471;

	/**
	 * Sets the bits from {@code bitPosition} to {@code end} (inclusive) in {@code value}.
	 *
	 * @param value packed value to update
	 * @param bitPosition low bit position of the field
	 * @param end high bit position of the field (inclusive)
	 * @param unused unused
	 */
	public static long pack(long value, int bitPosition, int end, int unused) {
		try {
			// Both ends are inclusive, so bitPosition 4 and end 7 give a width of 4.
			int width = 1 + end - bitPosition;
			// OR only sets bits, so bits already set in value stay set. Java takes a long shift
			// distance mod 64, so a bitPosition of 64 acts as 0.
			long result = value | Archive.mask(width, -1793925999) << bitPosition;
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "rq.aw(" + ')');
		}
	}

	public final AnimationState animState = new AnimationState();

	public int startCycle = 0;

	public static final String DATE_INVALID_MESSAGE = "Date not valid.";

	final Canvas definition;

	int height = 0;

	public static final int MAX_WAIT = (int) 30000L;

	static final int MAX_PENDING = (int) 200L;

	/**
	 * Returns the count value of the spotanim definition.
	 *
	 * @param unused unused
	 * @return the definition's count
	 */
	@Override
	protected int getDuration(byte unused) {
		try {
			// A missing definition throws here, and the exception is wrapped like any other
			// failure.
			int count = this.definition.getCount((byte) -1);
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "rq.ae(" + ')');
		}
	}

	/**
	 * Sets the current animation cycle counter.
	 *
	 * @param cycle new cycle value
	 */
	@Override
	public void setCycle(int cycle) {
		// Writes go through the same factor pair that getCycle reads with.
		this.animState.subFrame = cycle * -585264133;
	}

	@Override
	protected boolean isModelReady() {
		if (null == this.definition) {
			return false;
		}
		// The effect stays hidden until the game cycle reaches startCycle. On the equal cycle it
		// already counts as started.
		if (client.gameCycle * -1675823537 < this.startCycle * -982125955) {
			return false;
		}
		// A loaded frame of the current sequence is enough. Otherwise the cached model must exist
		// and carry animation data.
		if (this.animState.hasSequence(818567523) && this.animState.getSequenceAt(-1543446968).hasFrame(AnimationState.getFrame(this.animState, -1531196546), (byte) 76)) {
			return true;
		}
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(1978294967 * this.spotAnimId, -1531448291), -809422406);
		if (model == null || null == model.modelData) {
			return false;
		}
		return true;
	}

	static final void updateAll(double delta) {
		try {
			Engine.tick(delta);
			((TickListener) Engine.current.listener).onTick(delta);
			// The UI refresh only happens when an interface is active. Audio and the world view
			// update on every call.
			if (ClientState.activeInterface != null) {
				UiHelper.refreshUi(ClientState.activeInterface, (byte) 20);
			}
			AudioManager.tick((byte) 0);
			WorldViewManager.main.update(delta);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "rq.gh(" + ')');
		}
	}

	/**
	 * Sets the current animation frame index.
	 *
	 * @param frame new frame index
	 */
	@Override
	public void setFrame(int frame) {
		// Writes go through the same factor pair that getFrame reads with.
		this.animState.frame = frame * 1085309643;
	}

	public SpotAnimEntity(int id, int height, int startCycle, Canvas definition) {
		// Each int field is stored multiplied by a write factor and read back with the matching
		// read factor, as the setters and getters below do. A new read or write must reuse the
		// same pair, or the value comes out scrambled.
		this.spotAnimId = id * 1027742471;
		this.height = 438028555 * height;
		this.startCycle = 1315477205 * startCycle;
		this.definition = definition;
		// A negative id leaves animState with no sequence. The id is first read back with the
		// getter's factor.
		if (this.spotAnimId * 1978294967 >= 0) {
			AnimationState.setAnimationInternal(this.animState, ModelStore.getDefinition(this.spotAnimId * 1978294967, -1569586834).defaultAnimation * 158714689, -2044211288);
		}
	}

	/**
	 * Builds the spotanim model for the current frame.
	 */
	@Override
	protected final Model getModelMid() {
		if (this.definition == null) {
			return null;
		}
		if (-1675823537 * client.gameCycle < this.startCycle * -982125955) {
			return null;
		}
		if (AnimationState.isInRangeAndValid(this.animState, 30, -47646040)) {
			return null;
		}
		Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1974069657).getModel(AnimationState.getFrame(this.animState, -728002383), 572438483);
		if (null == model) {
			return null;
		}
		// The height goes in as a negative Y offset before applyTransform. The definition's own
		// offset is set after highlighting.
		model.setYOffset(-(this.height * 148355747));
		// Only status 1 marks the model translucent. Any other status leaves the flag as the model
		// had it.
		if (this.definition.getStatus((byte) 1) == 1) {
			model.translucent = true;
		}
		// The short cast keeps only the low 16 bits of lightLevel.
		Model.applyTransform(model, this.definition.getYaw(-1764098559), (short) model.lightLevel);
		Model.applyHighlight(model, this.definition.getTint(-1073773374));
		model.setYOffset(this.definition.getOffset(-31775092));
		return model;
	}

	/**
	 * Builds the spotanim model for the current frame.
	 */
	@Override
	protected final Model getModelHigh() {
		if (this.definition == null) {
			return null;
		}
		if (-1675823537 * client.gameCycle < this.startCycle * -982125955) {
			return null;
		}
		if (AnimationState.isInRangeAndValid(this.animState, 30, -69754514)) {
			return null;
		}
		Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1857931047).getModel(AnimationState.getFrame(this.animState, -143676335), 1772033900);
		if (null == model) {
			return null;
		}
		model.setYOffset(-(this.height * 148355747));
		if (this.definition.getStatus((byte) 1) == 1) {
			model.translucent = true;
		}
		Model.applyTransform(model, this.definition.getYaw(-561100680), (short) model.lightLevel);
		Model.applyHighlight(model, this.definition.getTint(-1073773374));
		model.setYOffset(this.definition.getOffset(-31775092));
		return model;
	}

	/**
	 * Builds the spotanim model for the current frame.
	 */
	@Override
	protected final Model getModelTall() {
		if (this.definition == null) {
			return null;
		}
		if (-1675823537 * client.gameCycle < this.startCycle * -982125955) {
			return null;
		}
		if (AnimationState.isInRangeAndValid(this.animState, 30, 967664381)) {
			return null;
		}
		Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1144770277).getModel(AnimationState.getFrame(this.animState, -1771384501), 755042457);
		if (null == model) {
			return null;
		}
		model.setYOffset(-(this.height * 148355747));
		if (this.definition.getStatus((byte) 1) == 1) {
			model.translucent = true;
		}
		Model.applyTransform(model, this.definition.getYaw(-778244749), (short) model.lightLevel);
		Model.applyHighlight(model, this.definition.getTint(-1073773374));
		model.setYOffset(this.definition.getOffset(-31775092));
		return model;
	}

	/**
	 * Builds the spotanim model for the current frame.
	 */
	@Override
	protected final Model getModelWide() {
		if (this.definition == null) {
			return null;
		}
		if (-1675823537 * client.gameCycle < this.startCycle * -982125955) {
			return null;
		}
		if (AnimationState.isInRangeAndValid(this.animState, 30, 816600252)) {
			return null;
		}
		Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -892532677).getModel(AnimationState.getFrame(this.animState, -1231191735), 1942637814);
		if (null == model) {
			return null;
		}
		model.setYOffset(-(this.height * 148355747));
		if (this.definition.getStatus((byte) 1) == 1) {
			model.translucent = true;
		}
		Model.applyTransform(model, this.definition.getYaw(-1102882614), (short) model.lightLevel);
		Model.applyHighlight(model, this.definition.getTint(-1073773374));
		model.setYOffset(this.definition.getOffset(-31775092));
		return model;
	}

	@Override
	protected boolean hasAnimationModel() {
		if (null == this.definition) {
			return false;
		}
		if (client.gameCycle * -1675823537 < this.startCycle * -982125955) {
			return false;
		}
		// Same rule as isModelReady.
		if (this.animState.hasSequence(1417371311) && this.animState.getSequenceAt(-525072712).hasFrame(AnimationState.getFrame(this.animState, -1367295922), (byte) 103)) {
			return true;
		}
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(1978294967 * this.spotAnimId, -844226481), -1161547696);
		if (model == null || null == model.modelData) {
			return false;
		}
		return true;
	}

	@Override
	public int getStartCycle() {
		return this.startCycle * -982125955;
	}

	/**
	 * Sets the spotanim definition ID for this entity.
	 *
	 * @param id new spotanim definition ID
	 */
	@Override
	public void setId(int id) {
		this.spotAnimId = id * 1027742471;
	}

	@Override
	protected boolean isModelLoaded() {
		if (null == this.definition) {
			return false;
		}
		if (client.gameCycle * -1675823537 < this.startCycle * -982125955) {
			return false;
		}
		// Same rule as isModelReady.
		if (this.animState.hasSequence(-400363954) && this.animState.getSequenceAt(393237800).hasFrame(AnimationState.getFrame(this.animState, -1453112016), (byte) 19)) {
			return true;
		}
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(1978294967 * this.spotAnimId, -1436661013), -809567135);
		if (model == null || null == model.modelData) {
			return false;
		}
		return true;
	}

	@Override
	public void setStartCycle(int startCycle) {
		this.startCycle = startCycle * 1315477205;
	}

	/**
	 * Returns the spotanim height offset applied to its models.
	 *
	 * @return height offset
	 */
	@Override
	public int getHeight() {
		return this.height * 148355747;
	}

	/**
	 * Returns {@code true} when the spotanim definition has loaded.
	 *
	 * @return {@code true} if the definition is ready for use
	 */
	public boolean isDefinitionComplete() {
		return ModelStore.getDefinition(1978294967 * this.spotAnimId, -1109826153).isLoaded(2087667896);
	}

	/**
	 * Returns the spotanim definition ID.
	 *
	 * @return the spotanim ID
	 */
	@Override
	public int getId() {
		return this.spotAnimId * 1978294967;
	}

	/**
	 * Returns the count value of the spotanim definition.
	 *
	 * @return the definition's count
	 */
	@Override
	protected int getDurationLow() {
		// Requires a non-null definition. Unlike getDuration, a failure here propagates unwrapped.
		int duration = this.definition.getCount((byte) -1);
		return duration;
	}

	/**
	 * Returns the count value of the spotanim definition.
	 *
	 * @return the definition's count
	 */
	@Override
	protected int getDurationHigh() {
		// Requires a non-null definition. A failure here propagates unwrapped.
		int duration = this.definition.getCount((byte) -1);
		return duration;
	}

	/**
	 * Returns the current animation frame index.
	 *
	 * @return current frame index
	 */
	@Override
	public int getFrame() {
		return 249909987 * this.animState.frame;
	}

	/**
	 * Returns the current animation cycle counter.
	 *
	 * @return current cycle value
	 */
	@Override
	public int getCycle() {
		return this.animState.subFrame * 1668710195;
	}

	/**
	 * Sets the spotanim height offset applied to its models.
	 *
	 * @param height new height offset
	 */
	@Override
	public void setHeight(int height) {
		this.height = height * 438028555;
	}

	public boolean isDefinitionReady(byte unused) {
		try {
			boolean loaded = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1973177672).isLoaded(131656774);
			return loaded;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "rq.ak(" + ')');
		}
	}

	/**
	 * Returns whether this spotanim is ready to animate: the definition is
	 * present, the start cycle has been reached, and either the current
	 * sequence frame is available or the cached model has animation data.
	 *
	 * @param mode caller context
	 * @return {@code true} when the spotanim can render
	 */
	@Override
	protected boolean canAnimate(byte mode) {
		try {
			if (null == this.definition) {
				// In mode 20, each check that is reached throws IllegalStateException, and the
				// catch below rewraps it. Every other mode just returns the result.
				if (mode == 20) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (client.gameCycle * -1675823537 < this.startCycle * -982125955) {
				if (mode == 20) {
					throw new IllegalStateException();
				}
				return false;
			}
			// If a sequence exists but lacks the current frame, the check does not stop here. It
			// falls through to the cached-model test.
			if (this.animState.hasSequence(-208142640)) {
				if (mode == 20) {
					throw new IllegalStateException();
				}
				if (this.animState.getSequenceAt(-93414468).hasFrame(AnimationState.getFrame(this.animState, -91962256), (byte) 113)) {
					if (mode == 20) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			Model model = ModelCache.getCachedModel(ModelStore.getDefinition(this.spotAnimId * 1978294967, -1591293314), -1379476444);
			if (model != null) {
				if (mode == 20) {
					throw new IllegalStateException();
				}
				// A cached model without animation data gives false, the same as having no model.
				if (null != model.modelData) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "rq.av(" + ')');
		}
	}

	public static boolean isEntityLoaded(SpotAnimEntity entity) {
		return ModelStore.getDefinition(1978294967 * entity.spotAnimId, -771507746).isLoaded(-1243529450);
	}

	/**
	 * Returns {@code true} when the spotanim's definition has finished loading.
	 *
	 * @return {@code true} if the definition is loaded
	 */
	public boolean isSpotAnimLoaded() {
		return ModelStore.getDefinition(1978294967 * this.spotAnimId, -971607496).isLoaded(-2133074518);
	}

	public static boolean checkBounds(Projection projection, int x, int y, int z, int radius) {
		// Tests against the projection's own clip bounds, not bounds passed by the caller.
		boolean inBounds = Projection.isInBounds(projection, projection.clipBounds, x, y, z, radius);
		return inBounds;
	}

	/**
	 * Builds the spotanim model for the current frame.
	 */
	@Override
	protected final Model getModelLow() {
		if (this.definition == null) {
			return null;
		}
		if (-1675823537 * client.gameCycle < this.startCycle * -982125955) {
			return null;
		}
		if (AnimationState.isInRangeAndValid(this.animState, 30, 1516967558)) {
			return null;
		}
		Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1357750987).getModel(AnimationState.getFrame(this.animState, -1159308246), 708533907);
		if (null == model) {
			return null;
		}
		model.setYOffset(-(this.height * 148355747));
		if (this.definition.getStatus((byte) 1) == 1) {
			model.translucent = true;
		}
		Model.applyTransform(model, this.definition.getYaw(-117304951), (short) model.lightLevel);
		Model.applyHighlight(model, this.definition.getTint(-1073773374));
		model.setYOffset(this.definition.getOffset(-31775092));
		return model;
	}

	/**
	 * Builds the spotanim model. When the visibility filter matches the
	 * animation, the frame is temporarily replaced by a flagged value holding
	 * the previous cycle and the frame; the original frame is restored afterwards.
	 */
	@Override
	protected final Model getModelWithOffset(int offset) {
		int savedFrame = this.animState.frame * 249909987;
		// The frame is only replaced when a frame is set (not -1) and a visibility filter exists
		// and accepts the animation.
		if (savedFrame != -1 && client.visibilityFilter != null && client.visibilityFilter.test(this.animState.animationId * 163458875)) {
			// Takes the previous cycle but never goes below zero. A cycle of 0 stays 0 instead of
			// becoming -1, which would set every high bit once shifted left by 16.
			int clampedCycle = Math.max(this.animState.subFrame * 1668710195 - 1, 0);
			// Packs the saved frame into the low 16 bits and the clamped cycle from bit 16 up, and
			// sets the sign bit as a flag. Frame 5 with a cycle of 3 gives 0x80020005. A frame of
			// 65536 or more would spill into the cycle bits.
			this.animState.frame = (savedFrame | clampedCycle << 16 | Integer.MIN_VALUE) * 1085309643;
		}
		try {
			int guard = -178304394;
			try {
				if (this.definition == null) {
					if (guard >= 1118481) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (-1675823537 * client.gameCycle < -982125955 * this.startCycle) {
					if (guard >= 1118481) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (AnimationState.isInRangeAndValid(this.animState, 30, 604749760)) {
					return null;
				}
				Model model = ModelStore.getDefinition(1978294967 * this.spotAnimId, -1141453521).getModel(AnimationState.getFrame(this.animState, 1506555292), 677503036);
				if (null == model) {
					return null;
				}
				model.setYOffset(-(this.height * 148355747));
				if (this.definition.getStatus((byte) 1) == 1) {
					model.translucent = true;
				}
				Model.applyTransform(model, this.definition.getYaw(-402314115), (short) model.lightLevel);
				Model.applyHighlight(model, this.definition.getTint(-1073773374));
				model.setYOffset(this.definition.getOffset(-31775092));
				return model;
			} catch (RuntimeException runtimeexception) {
				throw ExceptionHelper.wrapError(runtimeexception, "rq.az(" + ')');
			}
		} finally {
			// Runs on every exit, including the early nulls and wrapped exceptions, so the packed
			// frame never outlives this call.
			this.animState.frame = savedFrame * 1085309643;
		}
	}

}
