/*
 * Holds one record of an origin and extents read as floats from a ByteBuffer, chainable through
 * next, plus a static helper that fills a BoundsConfig from integers. Until decode runs, sizeX,
 * sizeY, sizeZ and originY start at Float.MAX_VALUE and originX at 0.
 */
package unnamed;

public class Bounds2 {

   float sizeX = Float.MAX_VALUE;
   float originY;
   float sizeZ;
   float sizeY = Float.MAX_VALUE;
   Bounds2 next;
   int typeId;
   static final int MAX_ITEMS = 100;
   float originX;
   public static final int DEFAULT_STATE = 1;
   static final int MAX_SLOTS = 152;

   public static void configure(BoundsConfig config, int originX, int sizeX, int sizeY, int sizeZ, int originY, int originZ, int extraA, int extraB, boolean enabled) {
      if(config == null) {
         config.configure(originX, originX, originX, originX, originX,
               originX, originX, originX, enabled);
      }

      // Each integer is stored multiplied by its own constant rather than as given.
      config.originX = originX * 222078347;
      config.sizeX = sizeX * 526508187;
      config.sizeY = sizeY * 1192605915;
      config.sizeZ = -1652680349 * sizeZ;
      config.originY = originY * -203857821;
      config.originZ = originZ * -501907753;
      config.pad1 = extraA * -639304337;
      config.pad2 = extraB * 97206237;
      config.enabled = enabled;
   }

   Bounds2() {
      this.sizeZ = this.originY = Float.MAX_VALUE;
   }

   void decode(ByteBuffer buffer, int unused, byte check) {
      try {
         // The buffer holds a signed short type id, kept multiplied by 714031555, followed by five
         // floats in this order; the unused argument is not read.
         this.typeId = buffer.readSignedShortChecked(1156269875) * 714031555;
         this.originX = buffer.readFloat(-1773761601);
         this.sizeX = buffer.readFloat(-1773761601);
         this.sizeY = buffer.readFloat(-1773761601);
         this.sizeZ = buffer.readFloat(-1773761601);
         this.originY = buffer.readFloat(-1773761601);
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "sj.ak(" + ')');
      }
   }
}
