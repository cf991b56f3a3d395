/*
 * Callbacks for index changes and start, stop, reset, finish events.
 */
package unnamed;

public interface TileListener {

	public void onIndexChanged(int index);

	public void onStart();

	public void onStop();

	public void onReset();

	public void onFinish();
}
