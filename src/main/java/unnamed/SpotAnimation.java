/*
 * A graphics object for the RuneLite API: an animated model placed at a location, level and height
 * in a PlayerGroup, driven by an AnimationState started from its definition's defaultAnimation.
 * The constructor stores each coordinate multiplied by a constant and posts GraphicsObjectCreated;
 * the getters read the fields back by multiplying with their own constants. Each frame step
 * brackets TrackSeeker.stepForward between beginDraw and endDraw on the shared
 * RenderContext.current, and clears the animation when the step reports FLAG_LOOPED. The model
 * getters return the definition's model for the current frame.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class SpotAnimation extends ModelBase implements GraphicsObject {
	int zPos;
	int locY;
	AnimationState animState;
	int locX;
	int level;
	PlayerGroup worldView;
	int objectId;
	public static final int DEFAULT_MODE = 2;
	public static final int MAX_MODE = 6;
	int startCycle;
	static ResourceEntry[] sharedEntries;
	static int sharedCounter;

	/**
	 * Only true is accepted; false throws UnsupportedOperationException, and true resets animState
	 * to its default.
	 */
	@Override
	public void setFinished(boolean finished) {
		if (!finished)
			throw new UnsupportedOperationException();

		animState.resetToDefault();
	}

	@Override
	protected boolean isModelReady() {
		if (animState.hasSequence(-1452882688)
				&& animState.getSequenceAt(1633447380).hasFrame(AnimationState.getFrame(animState, 1207031604),
						(byte) 121))
			return true;
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(objectId * -1719870661, -1759384637),
				-1087944226);
		if (null != model && null != model.modelData)
			return true;
		return false;
	}

	/**
	 * Returns true when animState has no sequence; the draw and step methods use it to skip all
	 * work, including beginDraw.
	 */
	boolean isPending(int guard) {
		if (!animState.hasSequence(804259197))
			return true;
		return false;
	}

	@Override
	protected final Model getModelWithOffset(int guard) {
		return getModel();
	}

	/**
	 * beginDraw and endDraw must bracket stepForward, because the step receives
	 * RenderContext.current opened for this object's world view and location. clearAnimation runs
	 * only after endDraw, and only when the returned flags include FLAG_LOOPED.
	 */
	public void drawAt(int cycle) {
		if (isPending(1970204588))
			return;
		RenderContext.current.beginDraw(worldView, 1790360641 * locX, -1815087979 * locY, false, 1415794631);
		int flags = TrackSeeker.stepForward(animState, cycle, RenderContext.current);
		RenderContext.current.endDraw(1999755801);
		if ((flags & TrackSeeker.FLAG_LOOPED) != 0)
			animState.clearAnimation(-1322009900);
	}

	/**
	 * locY is written through this constant here and in the constructor, and read through
	 * -1815087979 everywhere in this class, so the two must change together.
	 */
	public void setLocY(int value) {
		locY = value * -652396867;
	}

	@Override
	protected boolean canAnimate(byte guard) {
		if (animState.hasSequence(1143245912)
				&& animState.getSequenceAt(-380922136).hasFrame(AnimationState.getFrame(animState, -1831134554),
						(byte) 73))
			return true;
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(objectId * -1719870661, -1973785795),
				-106100964);
		if (null != model && null != model.modelData)
			return true;
		return false;
	}

	boolean isIdle() {
		if (!animState.hasSequence(-888296827))
			return true;
		return false;
	}

	@Override
	public int getAnimationFrame() {
		return 249909987 * animState.frame;
	}

	/**
	 * Scales the active sequence's frameCount by a constant, or returns 0 with no sequence;
	 * getDuration and getDurationHigh compute the same value.
	 */
	@Override
	protected int getDurationLow() {
		if (animState.hasSequence(1838305629))
			return 67262061 * animState.getSequenceAt(-185606641).frameCount;
		return 0;
	}

	/**
	 * Each int argument is stored multiplied by a field-specific constant. objectId must be stored
	 * before the animation is looked up, since the definition is fetched through this.objectId.
	 */
	SpotAnimation(PlayerGroup worldView, int objectId, int level, int locX, int locY, int zPos, int startCycle,
			int cycleOffset) {
		this.animState = new AnimationState();
		this.worldView = worldView;
		this.objectId = 501171699 * objectId;
		this.level = level * -1015856157;
		this.locX = -1133292607 * locX;
		this.locY = -652396867 * locY;
		this.zPos = 1243172323 * zPos;
		// The stored start is the sum of startCycle and cycleOffset, so startCycle 100 with
		// cycleOffset 5 is kept as the scaled form of 105.
		this.startCycle = 1902109263 * (startCycle + cycleOffset);
		AnimationState.setAnimationInternal(animState,
				ModelStore.getDefinition(this.objectId * -1719870661, -1074329539).defaultAnimation * 158714689, 1241692829);
		// The event is posted as the last step, so listeners receive an object whose fields and
		// animation are already set.
		postCreatedEvent();
	}

	/**
	 * Same steps as drawAt; stepFrameSecond and the static drawObject repeat them as well.
	 */
	final void stepFrame(int cycle) {
		if (isPending(2137407920))
			return;
		RenderContext.current.beginDraw(worldView, 1790360641 * locX, -1815087979 * locY, false, 1415794631);
		int result = TrackSeeker.stepForward(animState, cycle, RenderContext.current);
		RenderContext.current.endDraw(1990840535);
		if ((result & TrackSeeker.FLAG_LOOPED) != 0)
			animState.clearAnimation(1324385609);
	}

	final void stepFrameSecond(int cycle) {
		if (isPending(2005738184))
			return;
		RenderContext.current.beginDraw(worldView, 1790360641 * locX, -1815087979 * locY, false, 1415794631);
		int result = TrackSeeker.stepForward(animState, cycle, RenderContext.current);
		RenderContext.current.endDraw(1999823758);
		if ((result & TrackSeeker.FLAG_LOOPED) != 0)
			animState.clearAnimation(-688459003);
	}

	@Override
	public PlayerGroup getWorldView() {
		return worldView;
	}

	@Override
	public int getId() {
		return -1719870661 * objectId;
	}

	@Override
	protected final Model getModelMid() {
		if (AnimationState.isInRangeAndValid(animState, 30, 1732865967))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -1079816255).getModel(
				AnimationState.getFrame(animState, 242191704), 1001839035);
		if (model == null)
			return null;
		return model;
	}

	@Override
	protected final Model getModelHigh() {
		if (AnimationState.isInRangeAndValid(animState, 30, 732185008))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -2087455794).getModel(
				AnimationState.getFrame(animState, 1003943931), 703984283);
		if (model == null)
			return null;
		return model;
	}

	@Override
	protected final Model getModelTall() {
		if (AnimationState.isInRangeAndValid(animState, 30, -1156422702))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -1245385926).getModel(
				AnimationState.getFrame(animState, -1447162464), 1573667248);
		if (model == null)
			return null;
		return model;
	}

	@Override
	protected final Model getModelWide() {
		if (AnimationState.isInRangeAndValid(animState, 30, -940986088))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -1845434447).getModel(
				AnimationState.getFrame(animState, 999383684), 1136126533);
		if (model == null)
			return null;
		return model;
	}


	/**
	 * Null when isInRangeAndValid with 30 holds. Otherwise it returns the definition's frame model
	 * for the current frame, which may itself be null. The getModelMid to getModelLow getters
	 * follow the same rule.
	 */
	public Model getModel() {
		if (AnimationState.isInRangeAndValid(animState, 30, -19746732))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -1153529989).getModel(
				AnimationState.getFrame(animState, 692703677), 625799989);
		if (model == null)
			return null;
		return model;
	}

	@Override
	protected final Model getModelLow() {
		if (AnimationState.isInRangeAndValid(animState, 30, 1996210299))
			return null;
		Model model = ModelStore.getDefinition(-1719870661 * objectId, -1047527842).getModel(
				AnimationState.getFrame(animState, -53991398), 1712494653);
		if (model == null)
			return null;
		return model;
	}

	@Override
	public boolean finished() {
		return animState.sequence == null;
	}

	@Override
	protected boolean hasAnimationModel() {
		if (animState.hasSequence(266102022)
				&& animState.getSequenceAt(1789778555).hasFrame(AnimationState.getFrame(animState, -1229609299),
						(byte) 67))
			return true;
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(-1719870661 * objectId, -994097293),
				-1546493761);
		if (null != model && null != model.modelData)
			return true;
		return false;
	}

	/**
	 * Called from the full constructor, so each object built that way posts one creation event
	 * unless this is called again.
	 */
	public void postCreatedEvent() {
		GraphicsObjectCreated created = new GraphicsObjectCreated(this);
		Client.instance.getCallbacks().post(created);
	}

	@Override
	public int getZ() {
		return zPos * -598188085;
	}

	@Override
	protected boolean isModelLoaded() {
		if (animState.hasSequence(2111746978)
				&& animState.getSequenceAt(525850924).hasFrame(AnimationState.getFrame(animState, -1516786779),
						(byte) 103))
			return true;
		Model model = ModelCache.getCachedModel(ModelStore.getDefinition(objectId * -1719870661, -1788338956),
				2081787870);
		if (null != model && null != model.modelData)
			return true;
		return false;
	}

	public int getLocY() {
		return locY * -1815087979;
	}

	public static void drawObject(SpotAnimation spotAnimation, int cycle) {
		// a null argument fails here with a NullPointerException
		if (spotAnimation == null)
			spotAnimation.getAnimationFrame();
		if (spotAnimation.isPending(2073859330))
			return;
		RenderContext.current.beginDraw(spotAnimation.worldView, 1790360641 * spotAnimation.locX,
				-1815087979 * spotAnimation.locY, false, 1415794631);
		int flags = TrackSeeker.stepForward(spotAnimation.animState, cycle, RenderContext.current);
		RenderContext.current.endDraw(2004166962);
		if ((flags & TrackSeeker.FLAG_LOOPED) != 0)
			spotAnimation.animState.clearAnimation(444761018);
	}

	@Override
	public int getStartCycle() {
		return -319818577 * startCycle;
	}

	public int getLocX() {
		return locX * 1790360641;
	}

	@Override
	protected int getDuration(byte guard) {
		int frames = 0;
		if (animState.hasSequence(827629112))
			frames = 67262061 * animState.getSequenceAt(980910802).frameCount;
		return frames;
	}

	public void setLocX(int value) {
		locX = value * -1133292607;
	}

	@Override
	protected int getDurationHigh() {
		if (animState.hasSequence(451449310))
			return 67262061 * animState.getSequenceAt(2095291313).frameCount;
		return 0;
	}

	/**
	 * Returns animState.sequence, which is null exactly when finished() reports true.
	 */
	@Override
	public Animation getAnimation() {
		return animState.sequence;
	}

	boolean isInactive() {
		if (animState.hasSequence(1547453022))
			return false;
		return true;
	}

	/**
	 * Static counterpart of isPending, isIdle and isInactive, which all return true exactly when
	 * animState has no sequence.
	 */
	public static boolean isStopped(SpotAnimation spotAnimation) {
		if (spotAnimation.animState.hasSequence(-100148566))
			return false;
		return true;
	}

	@Override
	public LocalPoint getLocation() {
		// A new point is built on each call from getLocX, getLocY and worldView.
		return new LocalPoint(getLocX(), getLocY(), worldView);
	}

	/**
	 * Leaves every field at its default, including a null animState and worldView, and posts no
	 * creation event.
	 */
	public SpotAnimation() {
	}

	@Override
	public int getLevel() {
		return level * 128457163;
	}

	@Override
	public String toString() {
		return "graphics object " + getId() + " at " + getLocX() + "," + getLocY() + " level " + getLevel() + " in "
				+ worldView;
	}

	/**
	 * The second argument is ignored; this only forwards to setLocY.
	 */
	final void setYIgnoringSecond(int value, int ignored) {
		this.setLocY(value);
	}
}
