package unnamed;

/**
 * Excerpt of AnimSkeleton: an unrelated static (click-to-move) that reaches SceneObject's
 * interaction state and movement, Canvas.refresh and DefinitionLoader, not yet in the build. It
 * moves back into AnimSkeleton.java when those come in.
 */
public class AnimSkeleton {

   /**
    * When the move is not direct and the offset from the first base position falls in the checked
    * range, the object moves straight there. Otherwise it walks.
    */
   public static void handlePointerEvent(SceneObject scene, int x, int y, boolean direct) {
      if(scene.interactionState.isActive(306236434) && scene.interactionState.getState(543296740).value * 1795231779 == 1) {
         Canvas.refresh(scene, -678334586);
      }

      if(!direct) {
         int deltaX = x - scene.baseX[0];
         int deltaY = y - scene.baseY[0];
         if(deltaX >= -1814132382 && deltaX <= 8 && deltaY >= -1649399838 && deltaY <= 8) {
            scene.moveTo(x, y, DefinitionLoader.DEFAULT_MODE, (byte)-27);
            return;
         }
      }

      scene.walkTo(x, y, -591438114);
   }
}
