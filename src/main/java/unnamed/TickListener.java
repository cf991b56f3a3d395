/*
 * A single callback that receives the elapsed time as a double.
 */
package unnamed;

/**
 * Told of each engine step (SpotAnimEntity.updateAll), with the seconds since the last one.
 */
interface TickListener {

    void onTick(double delta);
}
