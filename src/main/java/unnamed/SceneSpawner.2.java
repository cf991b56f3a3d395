package unnamed;

/**
 * An excerpt of the SceneSpawner class: a stray static that reads a TileGrid (issue 13), not yet
 * in the build. It moves back into SceneSpawner.java when TileGrid comes in.
 */
public class SceneSpawner {
	
	/**
	 * The grid is 64 cells wide and stored row by row, so (3, 2) reads cell 3 + 2*64 = 131. x must
	 * be 0 to 63, or the read lands in another row.
	 */
	public static int getTileValue(TileGrid tileGrid, int x, int y) {
		return tileGrid.cells[x + y * 64];
	}
}
