package unnamed;

/**
 * An excerpt of the Block class: setSources sets archives and a flag on ConfigHolder, StartupTask
 * and ConfigFlags, and isEnabled reads Entity3.enabled, which the script-event Entity3 does not hold
 * (EntityManager's members of it are the world-view helper's area). They move back into Block.java
 * when those come in.
 */
public class Block {

   /**
    * Sets three global fields in one call; all three are overwritten, including with null.
    */
   public static void setSources(Archive primary, Archive secondary, boolean enabled, int unused) {
      try {
         ConfigHolder.primaryArchive = primary;
         StartupTask.secondaryArchive = secondary;
         ConfigFlags.archivesEnabled = enabled;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ag(" + ')');
      }
   }
   
   public static boolean isEnabled(Entity3 entity) {
    return entity.enabled;
   }
}
