/*
 * Tracks an integer value held by a Channel and eases it from a start value to a target over a
 * duration. Setting a target records the channel's current value, the clock time, the new end and
 * a duration scaled by how far the value must travel; the tick methods then take the elapsed time
 * from Clock, compute the eased value and push it into the channel. Once ChannelMonitor reports
 * the channel unlinked, the model is dropped, after which the value methods return 0 and targets
 * are ignored. The class also holds static helpers outside the easing: loading and caching
 * PackedModels from archive 7, placing a tile object's model on a player, and resolving a lookup.
 */
package unnamed;

public class Sprite {

    /**
     * startValue, endValue, duration and lastTime are always written and read through fixed
     * multipliers; any new access must use the same constants as the existing reads and writes.
     */
    int startValue;

    int endValue;

    int duration;

    long lastTime;

    /**
     * Easing curve handed to Easing.apply; it is MODE_1 until a target is set.
     */
    EasingMode mode;

    /**
     * When Channel.create returns null the sprite keeps no model, and every later call treats it
     * as inactive: values read as 0 and new targets are ignored.
     */
    public Sprite(Entity obj, int initialValue, int playerIndex) {
        this.endValue = 0;
        this.duration = 0;
        this.lastTime = 0L;
        this.mode = EasingMode.MODE_1;
        this.startValue = 0;
        this.model = Channel.create(obj, 100, initialValue);
        if (this.model == null) {
            return;
        }
        this.model.setLoops(playerIndex);
    }

    public void setTargetAlt(int target, int duration, int groupId, EasingMode mode) {
        // Restarts the ease only when target differs from the current end, so repeated calls with
        // the same target leave the running fade alone; the new start is the channel's value now,
        // not the old start.
        if (null != this.model && -1027618971 * this.endValue != target) {
            this.startValue = this.model.currentValue() * -1730845153;
            this.lastTime = Clock.now((short) 134) * -4029262334319522057L;
            this.endValue = target * -1319693715;
            this.duration = -1351139209 * scaleFraction(this, groupId, this.startValue * -388721185 - -1027618971 * this.endValue, duration, 1798819048);
            this.mode = mode;
        }
    }

    /**
     * Same steps as setTargetAlt under another name.
     */
    public void setTargetIfChanged(int target, int duration, int index, EasingMode mode) {
        if (null != this.model && -1027618971 * this.endValue != target) {
            this.startValue = this.model.currentValue() * -1730845153;
            this.lastTime = Clock.now((short) 134) * -4029262334319522057L;
            this.endValue = target * -1319693715;
            this.duration = -1351139209 * scaleFraction(this, index, this.startValue * -388721185 - -1027618971 * this.endValue, duration, 1798819048);
            this.mode = mode;
        }
    }

    /**
     * An extraDuration of exactly 1316079283 makes the call throw when a model exists; other
     * values only pass through.
     */
    public void setTarget(int target, int baseDuration, int groupId, EasingMode mode, int extraDuration) {
        try {
            if (null != this.model) {
                if (extraDuration == 1316079283) {
                    throw new IllegalStateException();
                }
                if (-1027618971 * this.endValue != target) {
                    if (extraDuration == 1316079283) {
                        throw new IllegalStateException();
                    }
                    // Start, time and end are stored before duration, because duration is computed
                    // from the new start and end.
                    this.startValue = this.model.currentValue() * -1730845153;
                    this.lastTime = Clock.now((short) 134) * -4029262334319522057L;
                    this.endValue = target * -1319693715;
                    // The distance counts whole, so a rising target (start below end) fades over its
                    // share of groupId as a falling one does.
                    this.duration = -1351139209 * scaleFraction(this, groupId, Math.abs(this.startValue * -388721185 - -1027618971 * this.endValue), baseDuration, 1798819048);
                    this.mode = mode;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ag(" + ')');
        }
    }

    /**
     * With a model, a dummy of 595403879 or more throws; without a model it returns 0 whatever
     * dummy is.
     */
    public int getCurrent(int dummy) {
        try {
            if (null != this.model) {
                if (dummy >= 595403879) {
                    throw new IllegalStateException();
                }
                return this.model.currentValue();
            }
            return 0;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.av(" + ')');
        }
    }

    /**
     * Same result as getCurrent, without its check argument.
     */
    public int getValueOrZero() {
        return null != this.model ? this.model.currentValue() : 0;
    }

    public int getCurrentValue() {
        return null != this.model ? this.model.currentValue() : 0;
    }

    /**
     * Picks the fade-in duration and curve when the value must rise and the fade-out ones when it
     * must fall; an equal value starts nothing. For example current 30 and target 80 take
     * getFadeInDuration and the fade-in curve.
     */
    public void adjustTowards(int target, int baseDuration, InputState state) {
        int current = this.getCurrent(-1194720790);
        if (current < target) {
            this.setTarget(target, baseDuration, state.getFadeInDuration((byte) 89), InputState.getFadeInCurve(state, (byte) 1), 1957015620);
        } else if (current > target) {
            this.setTarget(target, baseDuration, state.getFadeOutDuration((byte) 29), state.getFadeOutCurve(-1897016173), 1170891177);
        }
    }

    /**
     * Same choice as adjustTowards; only the check arguments differ.
     */
    public void adjustTowardsAlt(int target, int baseDuration, InputState state) {
        int current = this.getCurrent(-802824078);
        if (current < target) {
            this.setTarget(target, baseDuration, state.getFadeInDuration((byte) 3), InputState.getFadeInCurve(state, (byte) 1), 186252932);
        } else if (current > target) {
            this.setTarget(target, baseDuration, state.getFadeOutDuration((byte) 27), state.getFadeOutCurve(-1897016173), -421247970);
        }
    }

    /**
     * Like adjustTowards, but throws unless dummy is -1180038547, and only once a change is
     * actually needed.
     */
    public void adjust(int target, int baseDuration, InputState state, int dummy) {
        try {
            int current = this.getCurrent(261329470);
            if (current < target) {
                if (dummy != -1180038547) {
                    throw new IllegalStateException();
                }
                this.setTarget(target, baseDuration, state.getFadeInDuration((byte) 127), InputState.getFadeInCurve(state, (byte) 1), -721103810);
            } else if (current > target) {
                if (dummy != -1180038547) {
                    throw new IllegalStateException();
                }
                this.setTarget(target, baseDuration, state.getFadeOutDuration((byte) 52), state.getFadeOutCurve(-1897016173), 278493264);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ak(" + ')');
        }
    }

    /**
     * Static form of adjust acting on sprite.
     */
    public static void adjustSprite(Sprite sprite, int target, int baseDuration, InputState state, int dummy) {
        if (sprite == null) {
            sprite.adjust(target, target, state, target);
            return;
        }
        try {
            int current = sprite.getCurrent(261329470);
            if (current < target) {
                if (dummy != -1180038547) {
                    throw new IllegalStateException();
                }
                sprite.setTarget(target, baseDuration, state.getFadeInDuration((byte) 127), InputState.getFadeInCurve(state, (byte) 1), -721103810);
            } else if (current > target) {
                if (dummy != -1180038547) {
                    throw new IllegalStateException();
                }
                sprite.setTarget(target, baseDuration, state.getFadeOutDuration((byte) 52), state.getFadeOutCurve(-1897016173), 278493264);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ak(" + ')');
        }
    }

    // Interpolates from startValue toward endValue with the current easing mode.
    int computeEased(int targetValue, long when) {
        try {
            // targetValue is the channel's present value; once it equals the end it is returned
            // unchanged, so the tick methods stop writing.
            if (this.endValue * -1027618971 == targetValue) {
                return targetValue;
            }
            // A value above the end means a falling fade: end plus (1 - e) times (start - end),
            // where e is Easing.apply's fraction for the elapsed time over duration. With start
            // 100, end 0 and e 0.25 that gives 75.
            if (targetValue > -1027618971 * this.endValue) {
                return (int) ((1.0 - Easing.apply(when, this.duration * -2109040313, this.mode, -1990549142)) * (-388721185 * this.startValue - this.endValue * -1027618971))
                        + this.endValue * -1027618971;
            }
            // Rising fade: start plus e times (end - start); start 0, end 100 and e 0.25 give 25.
            // Both branches equal start + e * (end - start) apart from where the int cast
            // truncates.
            return (int) (Easing.apply(when, -2109040313 * this.duration, this.mode, -87506616) * (this.endValue * -1027618971 - this.startValue * -388721185))
                    + this.startValue * -388721185;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.aw(" + ')');
        }
    }

    /**
     * Returns value * used / total in float, capped at value once used reaches total;
     * scaleProportion and scaleFractionInst compute the same.
     */
    int scaleLinear(int value, int used, int total) {
        return used >= total ? value : (int) ((float) used / (float) total * (float) value);
    }

    int scaleProportion(int value, int used, int total) {
        return used >= total ? value : (int) ((float) used / (float) total * (float) value);
    }

    /**
     * Elapsed time is the clock minus the stored start time; the channel is written only when the
     * eased value differs, and an unlinked channel is dropped so later ticks do nothing.
     */
    public void advanceTick() {
        if (this.model != null) {
            int currentValue = this.model.currentValue();
            int newValue = this.computeEased(currentValue, Clock.now((short) 134) - this.lastTime * -8102483112993549625L);
            if (newValue != currentValue) {
                this.model.setValue(newValue);
            }
            if (!ChannelMonitor.isLinked(this.model)) {
                this.model = null;
            }
        }
    }

    public Channel getModel() {
        return this.model;
    }

    public Channel getModelRef() {
        return this.model;
    }

    /**
     * Static form of tick acting on sprite.
     */
    public static void advance(Sprite sprite, int phase) {
        if (sprite == null) {
            sprite.tick(phase);
            return;
        }
        try {
            if (sprite.model != null) {
                if (phase <= 1923837110) {
                    return;
                }
                int currentValue = sprite.model.currentValue();
                int newValue = sprite.computeEased(currentValue, Clock.now((short) 134) - sprite.lastTime * -8102483112993549625L);
                if (newValue != currentValue) {
                    if (phase <= 1923837110) {
                        throw new IllegalStateException();
                    }
                    sprite.model.setValue(newValue);
                }
                if (!ChannelMonitor.isLinked(sprite.model)) {
                    if (phase <= 1923837110) {
                        throw new IllegalStateException();
                    }
                    sprite.model = null;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.az(" + ')');
        }
    }

    /**
     * Static twin of setTargetAlt acting on sprite, with the same restart rule.
     */
    public static void updateTarget(Sprite sprite, int target, int duration, int groupId, EasingMode mode) {
        if (null != sprite.model && -1027618971 * sprite.endValue != target) {
            sprite.startValue = sprite.model.currentValue() * -1730845153;
            sprite.lastTime = Clock.now((short) 134) * -4029262334319522057L;
            sprite.endValue = target * -1319693715;
            sprite.duration = -1351139209 * scaleFraction(sprite, groupId, sprite.startValue * -388721185 - -1027618971 * sprite.endValue, duration, 1798819048);
            sprite.mode = mode;
        }
    }

    /**
     * Does nothing unless phase is above 1923837110; otherwise advances the ease once, as
     * advanceTick does.
     */
    public void tick(int phase) {
        try {
            if (this.model != null) {
                if (phase <= 1923837110) {
                    return;
                }
                int currentValue = this.model.currentValue();
                int newValue = this.computeEased(currentValue, Clock.now((short) 134) - this.lastTime * -8102483112993549625L);
                if (newValue != currentValue) {
                    if (phase <= 1923837110) {
                        throw new IllegalStateException();
                    }
                    this.model.setValue(newValue);
                }
                if (!ChannelMonitor.isLinked(this.model)) {
                    if (phase <= 1923837110) {
                        throw new IllegalStateException();
                    }
                    this.model = null;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.az(" + ')');
        }
    }

    /**
     * index is not used; returns the current channel, which is null once the sprite has dropped
     * it.
     */
    public Channel getModelAt(int index) {
        try {
            return this.model;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ae(" + ')');
        }
    }

    public static Channel getModelFrom(Sprite sprite, int index) {
        if (sprite == null) {
            sprite.getModelAt(index);
        }
        try {
            return sprite.model;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ae(" + ')');
        }
    }

    int scaleFractionInst(int value, int used, int total, int scale) {
        try {
            if (used >= total) {
                if (scale != 1798819048) {
                    throw new IllegalStateException();
                }
                return value;
            }
            return (int) ((float) used / (float) total * (float) value);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ah(" + ')');
        }
    }

    /**
     * Returns value scaled by used / total, or value itself once used reaches total. Called as
     * scaleFraction(sprite, fadeTime, distance, baseDuration): fade time 1000, distance 50 and
     * baseDuration 100 give 500, while a distance of 100 or more gives the full 1000.
     */
    public static int scaleFraction(Sprite sprite, int value, int used, int total, int dummy) {
        if (sprite == null) {
            return sprite.scaleFractionInst(value, value, value, value);
        }
        try {
            // Throws unless dummy is 1798819048, and only on the capped branch.
            if (used >= total) {
                if (dummy != 1798819048) {
                    throw new IllegalStateException();
                }
                return value;
            }
            // Float division keeps the fraction; int division would turn any used below total into
            // 0.
            return (int) ((float) used / (float) total * (float) value);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.ah(" + ')');
        }
    }

    /**
     * Static form of computeEased, choosing the branch by comparing target with the end in the
     * same way.
     */
    public static int easeValue(Sprite sprite, int target, long when) {
        if (sprite.endValue * -1027618971 == target) {
            return target;
        }
        if (target > -1027618971 * sprite.endValue) {
            return (int) ((1.0 - Easing.apply(when, sprite.duration * -2109040313, sprite.mode, -1314667584))
                    * (-388721185 * sprite.startValue - sprite.endValue * -1027618971)) + sprite.endValue * -1027618971;
        }
        return (int) (Easing.apply(when, -2109040313 * sprite.duration, sprite.mode, -1781754431) * (sprite.endValue * -1027618971 - sprite.startValue * -388721185))
                + sprite.startValue * -388721185;
    }

    /**
     * Null until the constructor gets a channel, and set back to null when ChannelMonitor reports
     * it unlinked; the value and target methods check it first.
     */
    Channel model;

    /**
     * For a non-null launcher, delegates to ConfigLauncher.launch with name and fixed arguments.
     */
    public static Lookup resolveLookup(ConfigLauncher launcher, String name, int dummy) {
        return launcher == null ? launcher.lookup(name, dummy) : ConfigLauncher.launch(launcher, 1, dummy, 0, name, 1327423686);
    }

    /**
     * Returns the cached PackedModel for archiveId, or loads the file in archive 7 named by
     * archiveId's decimal form, decodes it and caches it. Missing or one-byte entries return null
     * without caching, so the next call tries again.
     */
    static PackedModel loadModel(int archiveId, int index, byte dummy) {
        try {
            // The key is archiveId shifted left by 16: archiveId 3 gives 196608. Ids from 32768 to
            // 65535 give negative keys that are still distinct.
            PackedModel cached = (PackedModel) PackedModel.cache.get(archiveId << 16);
            if (cached != null) {
                return cached;
            }
            String key = String.valueOf(archiveId);
            int indexId = client.archives[7].lookupId(key, (byte) 1);
            // lookupId returns -1 when no file has that name.
            if (indexId == -1) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                return null;
            }
            byte[] entry = client.archives[7].getFile(indexId, 0, 584982574);
            if (entry != null) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                if (entry.length <= 1) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
                PackedModel decoded = new PackedModel(entry);
                if (decoded != null) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }
                    PackedModel.cache.put(decoded, archiveId << 16);
                    return decoded;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.az(" + ')');
        }
    }


    /**
     * Builds a tile object's model from the TileCache entry for type, centres it on the footprint
     * at originX, originY on level, and records model, position, height and bounds on player.
     * Nothing changes when build returns null.
     */
    static void placeTile(int level, int originX, int originY, int rotation, int width, int length, int type, int xLen, int mapSize, int minX, int minY, int maxX, int maxY, Player player, int dummy) {
        try {
            ConfigFlags flags = TileCache.get(type, 239270537);
            int w;
            int h;
            // For width 1 or 3 the definition's sizes are swapped, so w and h describe the
            // footprint as placed.
            if (width != 1 && width != 3) {
                w = 1444253843 * flags.sizeX;
                h = flags.sizeY * 695712753;
            } else {
                w = flags.sizeY * 695712753;
                h = 1444253843 * flags.sizeX;
            }
            // cx1 and cx2 are the middle columns: w 2 gives originX+1 twice, w 3 gives originX+1
            // and originX+2. The heights array must reach originX + (w+1)/2 and originY + (h+1)/2.
            int cx1 = originX + (w >> 1);
            int cx2 = originX + (w + 1 >> 1);
            int cy1 = originY + (h >> 1);
            int cy2 = originY + (h + 1 >> 1);
            int[][] heights = GameConstants.tileMap.heights[level];
            // Integer mean of the four middle-corner heights; the shift floors, so 10, 11, 11, 11
            // gives 10.
            int avgHeight = heights[cx1][cy1] + heights[cx2][cy1] + heights[cx1][cy2] + heights[cx2][cy2] >> 2;
            // The position arguments are originX*128 + w*64 and the same for y, the footprint
            // centre at 128 units per tile: originX 10 with w 2 gives 1408.
            Model model = flags.build(rotation, width, heights, (w << 6) + (originX << 7), avgHeight, (originY << 7) + (h << 6), (byte) -69);
            if (null != model) {
                if (dummy == 2139851407) {
                    throw new IllegalStateException();
                }
                TileRenderer.render(GameConstants.tileMap, level, originX, originY, length, -1, 0, 0, 31, null, xLen + 1, mapSize + 1, (byte) 74);
                player.tileX = -503660307 * (client.gameCycle * -1675823537 + xLen);
                player.tileY = 1998974043 * (client.gameCycle * -1675823537 + mapSize);
                player.model = model;
                player.worldX = 1350662528 * originX + 675331264 * w;
                player.worldY = 1234115712 * originY + -1530425792 * h;
                player.height = 32646491 * avgHeight;
                // The bounds are put in order so min never exceeds max, then offset by the origin.
                if (minX > maxX) {
                    if (dummy == 2139851407) {
                        throw new IllegalStateException();
                    }
                    int tmp = minX;
                    minX = maxX;
                    maxX = tmp;
                }
                if (minY > maxY) {
                    int tmp = minY;
                    minY = maxY;
                    maxY = tmp;
                }
                player.minX = 1617694467 * (minX + originX);
                player.maxX = 966815829 * (maxX + originX);
                player.minY = -633333229 * (originY + minY);
                player.maxY = (maxY + originY) * 1933654219;
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wj.df(" + ')');
        }
    }
}
