package unnamed;

/**
 * An excerpt of the FloorUnderlay class: members that reach classes not yet in the build. They
 * move back into FloorUnderlay.java when those classes come in.
 */
public class FloorUnderlay {

   public static int getHueOf(Entity entity) {
      return entity.hue * 285569539;
   }
}
