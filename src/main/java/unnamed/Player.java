/*
 * Plain holder filled by Sprite.placeTile; minX through maxY bound the tiles the placement covers.
 */
package unnamed;

/**
 * A player drawn as a location for a span of cycles (Sprite.placeTile): the cycles it starts and
 * ends (tileX, tileY), the model, where it stands (worldX, worldY in 1/128 tiles, height) and the
 * tiles it covers. All but the model are kept encoded as placeTile writes them.
 */
public class Player {

    int tileX;
    int tileY;
    Model model;
    int worldX;
    int worldY;
    int height;
    int minX;
    int maxX;
    int minY;
    int maxY;
}
