package unnamed;

/**
 * Excerpt of AnimLoadThreadFactory: a member that reaches FlagHolder, not yet in the build. It
 * moves back into AnimLoadThreadFactory.java when that comes in.
 */
final class AnimLoadThreadFactory {

   public static boolean isFlagSet(FlagHolder holder) {
      return holder.flag;
   }
}
