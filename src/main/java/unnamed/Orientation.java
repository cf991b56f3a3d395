/*
 * Keeps eighteen stateless Orientation instances, which code can tell apart only by reference,
 * next to three static helpers. One turns a y/x direction into an angle in 0..16383. One writes a
 * clan action packet for one member of a clan group. One clears a comparator cache. Each
 * try-wrapped helper rethrows runtime exceptions through ExceptionHelper.wrapError with a short
 * tag.
 */
package unnamed;

public class Orientation {
   static final Orientation ORIENTATION_1;
   static final Orientation ORIENTATION_2;
   static final Orientation ORIENTATION_3;
   static final Orientation ORIENTATION_4;
   static final Orientation ORIENTATION_5 = new Orientation();
   static final Orientation ORIENTATION_6;
   static final Orientation ORIENTATION_7;
   static final Orientation ORIENTATION_8;
   static final Orientation ORIENTATION_9;
   static final Orientation ORIENTATION_10;
   static final Orientation ORIENTATION_11;
   static final Orientation ORIENTATION_12;
   static final Orientation ORIENTATION_13;
   static final Orientation ORIENTATION_14;
   static final Orientation ORIENTATION_15;
   static final Orientation ORIENTATION_16;
   static final Orientation ORIENTATION_17;
   static final Orientation ORIENTATION_18;
   public static final int LIMIT = 39;

   /**
    * Returns holder.value multiplied by -153772103; a null holder ends in a NullPointerException
    * at the validate call, before the multiplication.
    */
   public static int getValue(ValueHolder holder) {
      if (holder == null) {
         holder.validate();
      }

      return -153772103 * holder.value;
   }

   // Angle scaled to 16384 units per full turn.
   public static int angleOf(int y, int x, int unused) {
      try {
         // The factor is 16384 / (2 * pi), turning atan2's radians into units, and the mask folds
         // negatives into range: atan2(1, 0) = pi/2 gives 4096, while atan2(-1, 0) = -pi/2 gives
         // -4096, which masks to 12288. The third argument is ignored.
         return (int) Math.round(Math.atan2((double) y, (double) x) * 2607.5945876176133) & 16383;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cy.ag(" + ')');
      }
   }

   static final void sendClanAction(int group, int index, boolean flag, byte mode) {
      try {
         // An empty group slot sends nothing; with a nonzero mode it throws IllegalStateException
         // instead.
         if (client.clanGroups[group] == null) {
            if (mode != 0) {
               throw new IllegalStateException();
            }
         } else if (index >= 0 && index < client.clanGroups[group].size(-1091125853)) {
            ClanMember clanMember = (ClanMember) client.clanGroups[group].members.get(index);
            RenderContext packet = PacketSender.createPacket(PacketType.CLAN_ACTION, client.connection.cipher, (byte) -110);
            // Leading size byte: the 4 counts the group, index and flag fields written next, and
            // the rest is the encoded length of the name written last.
            packet.buffer.writeByteInternal(4 + TextEncoding.encodedLength(clanMember.displayName.getValue(), (byte) 19), 868340079);
            packet.buffer.writeByteInternal(group, 2104698877);
            packet.buffer.writeShort(index, 1167322170);
            packet.buffer.writeBooleanChecked(flag, -796463088);
            packet.buffer.writeStringInternal(clanMember.displayName.getValue(), -3022979);
            client.connection.send(packet, -2068844872);
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cy.hr(" + ')');
      }
   }

   public static void flushCache(int unused) {
      try {
         ComparatorUtil2.clearCache();
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cy.ak(" + ')');
      }
   }

   Orientation() {
   }

   static {
      ORIENTATION_4 = new Orientation();
      ORIENTATION_3 = new Orientation();
      ORIENTATION_1 = new Orientation();
      ORIENTATION_7 = new Orientation();
      ORIENTATION_6 = new Orientation();
      ORIENTATION_2 = new Orientation();
      ORIENTATION_8 = new Orientation();
      ORIENTATION_9 = new Orientation();
      ORIENTATION_10 = new Orientation();
      ORIENTATION_15 = new Orientation();
      ORIENTATION_11 = new Orientation();
      ORIENTATION_13 = new Orientation();
      ORIENTATION_14 = new Orientation();
      ORIENTATION_12 = new Orientation();
      ORIENTATION_16 = new Orientation();
      ORIENTATION_17 = new Orientation();
      ORIENTATION_18 = new Orientation();
   }
}
