/*
 * Turns elapsed seconds into whole ticks with static accounting. The part of a tick left over is
 * carried to the next call, and the fraction of a tick is published for drawing.
 */
package unnamed;

/**
 * The engine clock: each step (SpotAnimEntity.updateAll) adds the time passed, counts the whole
 * client ticks (client.FRAME_MILLIS long) it makes, advances the game cycle by them and keeps the
 * fraction of a tick left over. The current engine holds the listener the step tells.
 */
final class Engine {

    static Engine current;

    /** Told of each step. */
    TickListener listener;

    /** Time past the last whole tick, in seconds. */
    static double tickTime;
    /** The whole ticks the last step made. */
    static int ticks;

    Engine(TickListener listener) {
        this.listener = listener;
    }

    static void tick(double delta) {
        tickTime += delta;
        // E.g. time worth 2.5 ticks gives 2 ticks, leaves half a tick in tickTime and sets
        // frameFraction to 0.5.
        ticks = (int) (tickTime * 1000 / client.FRAME_MILLIS);
        // Only whole ticks are subtracted, so the remainder stays under one tick and no time is
        // lost between calls.
        tickTime -= ticks * client.FRAME_MILLIS / 1000.0;
        Constants.frameFraction = tickTime * 1000 / client.FRAME_MILLIS;
        // The cycle is decoded, advanced by the new ticks and encoded again.
        client.gameCycle = (client.gameCycle * -1675823537 + ticks) * -146120529;
    }
}
