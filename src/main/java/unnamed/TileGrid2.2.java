package unnamed;

/**
 * An excerpt of the TileGrid2 class: renderAt draws an image sprite through SpriteLayout and
 * RenderTarget, none of them in the build (the build's Sprite is the sound's volume fader, another
 * class). It moves back into TileGrid2.java when those come in.
 */
public class TileGrid2 {

   /**
    * Draws the sprite found on target at the layout's computed position plus (x, y). Nothing is
    * drawn when findSprite returns null.
    */
   public static void renderAt(SpriteLayout layout, RenderTarget target, int x, int y) {
      if(layout == null) {
         layout.setBounds(x, x, x, x);
      }

      Sprite sprite = target.findSprite(false, -2000715492);
      if(null != sprite) {
         sprite.draw(SpriteLayout.computeX(layout, sprite, target.originX, (byte) 5) + x, layout.computeY(sprite, target.originY, -117943284) + y);
      }

   }
}
