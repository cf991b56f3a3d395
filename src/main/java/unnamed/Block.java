/*
 * Describes one object entry: a layer, an ObjectType and a flipped flag unpacked from a flags int,
 * plus fields that each belong to one type (overlay kind, data and orientation; a single value; or
 * offsets and sizes). Several near-identical decoders read the per-type fields from a
 * BitPacketBuffer, the setLocation family fills the overlay fields from an x/y pair, the reset and
 * clear methods restore fixed defaults, and the copy methods transfer only the fields of the
 * source's type. Every stored int is kept multiplied by a fixed constant, and the switches on
 * type.id also multiply before comparing, so new code must read and write through the same
 * constants. The last two static methods store archive references and a flag into static fields of
 * other classes, and read an entity's enabled field.
 */
package unnamed;

public class Block {

   int offsetY;
   ObjectType type;
   boolean flipped;
   Overlay overlay;
   int overlayData;
   /**
    * Initialised here because the constructor never assigns it.
    */
   Layer layer = Layer.DEFAULT;
   int offsetX;
   int value;
   int sizeX;
   int sizeY;
   
   /**
    * values() builds a new array on each call, so the three lookup tables are cached once and
    * indexed by the decoders.
    */
   static final Layer[] LAYERS = Layer.values();
   int overlayOrientation;
   static final ObjectType[] TYPES = ObjectType.values();
   static final Overlay[] OVERLAYS = Overlay.values();
   static final int SHAPE_COUNT = 13;
   static String label;
   static int counter;


   /**
    * Static decoder with the same bit layout and buffer reads as readInstance, writing into the
    * given block.
    */
   public static void decodeFrom(Block block, int flags, BitPacketBuffer buffer) {
      if(block == null) {
         block.decodeLegacy(flags, buffer);
      }

      // Bits 0-2 of flags pick the layer, bits 3-5 the type and bit 6 the flipped flag; flags 75
      // (binary 1001011) gives layer index 3, type index 1 and flipped true.
      block.layer = (Layer)EnumLookup.find(LAYERS, flags & 7, -345572178);
      block.type = (ObjectType)EnumLookup.find(TYPES, flags >> 3 & 7, 164093683);
      block.flipped = 1 == (flags >> 6 & 1);
      // How many bytes are consumed depends on the type: case 1 reads a byte, a short and a byte,
      // case 2 one byte, case 3 three bytes, and any other id reads nothing, so the buffer
      // position after this call varies by type.
      switch(block.type.id * 124918021) {
      case 1:
         block.overlay = (Overlay)EnumLookup.find(OVERLAYS, buffer.readUnsignedByte((byte)-61), 655494138);
         block.overlayData = ByteBuffer.readUnsignedShortInternal(buffer, -117) * 1672039261;
         block.overlayOrientation = buffer.readUnsignedByte((byte)5) * 1321528339;
         break;
      case 2:
         block.value = buffer.readUnsignedByte((byte)-104) * 1215197091;
         break;
      case 3:
         block.offsetX = buffer.readUnsignedByte((byte)77) * -1341950899;
         block.offsetY = buffer.readUnsignedByte((byte) -13) * -701415113;
         // The low nibble is the X size and the high nibble the Y size before scaling; a byte of
         // 0x35 gives 5 and 3.
         int sizes = buffer.readUnsignedByte((byte)17);
         block.sizeX = 23144171 * (sizes & 15);
         block.sizeY = -648842437 * (sizes >> 4 & 15);
      }

   }

   /**
    * Fields that do not belong to the decoded type keep their previous values, so reset first if
    * stale data would matter.
    */
   void readInstance(int flags, BitPacketBuffer buffer) {
      this.layer = (Layer)EnumLookup.find(LAYERS, flags & 7, 189272821);
      this.type = (ObjectType)EnumLookup.find(TYPES, flags >> 3 & 7, -589996030);
      this.flipped = 1 == (flags >> 6 & 1);
      switch(this.type.id * 124918021) {
      case 1:
         this.overlay = (Overlay)EnumLookup.find(OVERLAYS, buffer.readUnsignedByte((byte) -73), 1034713986);
         this.overlayData = ByteBuffer.readUnsignedShortInternal(buffer, -82) * 1672039261;
         this.overlayOrientation = buffer.readUnsignedByte((byte) -1) * 1321528339;
         break;
      case 2:
         this.value = buffer.readUnsignedByte((byte) -58) * 1215197091;
         break;
      case 3:
         this.offsetX = buffer.readUnsignedByte((byte)5) * -1341950899;
         this.offsetY = buffer.readUnsignedByte((byte)74) * -701415113;
         int sizes = buffer.readUnsignedByte((byte) -26);
         this.sizeX = 23144171 * (sizes & 15);
         this.sizeY = -648842437 * (sizes >> 4 & 15);
      }

   }

   /**
    * Each default is the field's scale constant times -1, for example overlayData gets 1672039261
    * * -1; runtime failures are rethrown through ExceptionHelper.wrapError.
    */
   void reset(int unused) {
      try {
         this.layer = Layer.DEFAULT;
         this.type = ObjectType.NONE;
         this.flipped = false;
         this.overlay = Overlay.NONE;
         this.overlayData = -1672039261;
         this.overlayOrientation = -1321528339;
         this.offsetX = 1341950899;
         this.offsetY = 701415113;
         this.sizeX = -23144171;
         this.sizeY = 648842437;
         this.value = -1215197091;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ak(" + ')');
      }
   }

   /**
    * Writes the same defaults as reset and resetAll, without the exception wrapping.
    */
   void resetDefaults() {
      this.layer = Layer.DEFAULT;
      this.type = ObjectType.NONE;
      this.flipped = false;
      this.overlay = Overlay.NONE;
      this.overlayData = -1672039261;
      this.overlayOrientation = -1321528339;
      this.offsetX = 1341950899;
      this.offsetY = 701415113;
      this.sizeX = -23144171;
      this.sizeY = 648842437;
      this.value = -1215197091;
   }

   public static void setPosition(Block block, int x, int y, int check) {
      if (block == null) {
         block.setPackedLocation(x, x, x);
         return;
      }
      // check must equal -1106240719; any other value throws on the no-overlay path, and on the
      // PRIMARY path returns after type is already OVERLAY, leaving the overlay fields unchanged.
      try {
         // y is shifted above bit 16 and added to x; x 65535 with y 255 gives 16777215, the marker
         // that becomes -1 below.
         int packed = x + (y << 16);
         if (16777215 == packed) {
            if (check != -1106240719) {
               throw new IllegalStateException();
            }
            packed = -1;
         }

         block.type = ObjectType.OVERLAY;
         if (packed == -1) {
            if (check != -1106240719) {
               throw new IllegalStateException();
            }

            block.overlay = Overlay.NONE;
            block.overlayData = -1672039261;
         } else if (packed < 65536) {
            if (check != -1106240719) {
               return;
            }

            block.overlay = Overlay.PRIMARY;
            block.overlayData = 1672039261 * packed;
         } else {
            block.overlay = Overlay.EXTENDED;
            block.overlayData = 1672039261 * (packed - 65536);
         }

         // Orientation returns to its default on every path that gets here.
         block.overlayOrientation = -1321528339;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ae(" + ')');
      }
   }

   /**
    * Decodes like readInstance, but a set flipped bit throws IllegalStateException when check is
    * 12 or more; that exception and any from the buffer are rethrown wrapped.
    */
   void decodeWithFlag(int flags, BitPacketBuffer buffer, byte check) {
      try {
         this.layer = (Layer)EnumLookup.find(LAYERS, flags & 7, 1351801247);
         this.type = (ObjectType)EnumLookup.find(TYPES, flags >> 3 & 7, 1240651486);
         boolean flippedFlag;
         if(1 == (flags >> 6 & 1)) {
            if(check >= 12) {
               throw new IllegalStateException();
            }

            flippedFlag = true;
         } else {
            flippedFlag = false;
         }

         this.flipped = flippedFlag;
         switch(this.type.id * 124918021) {
         case 1:
            this.overlay = (Overlay)EnumLookup.find(OVERLAYS, buffer.readUnsignedByte((byte) -38), 191720827);
            this.overlayData = ByteBuffer.readUnsignedShortInternal(buffer, -43) * 1672039261;
            this.overlayOrientation = buffer.readUnsignedByte((byte)20) * 1321528339;
            break;
         case 2:
            this.value = buffer.readUnsignedByte((byte) -36) * 1215197091;
            break;
         case 3:
            this.offsetX = buffer.readUnsignedByte((byte)92) * -1341950899;
            this.offsetY = buffer.readUnsignedByte((byte)4) * -701415113;
            int sizes = buffer.readUnsignedByte((byte) -16);
            this.sizeX = 23144171 * (sizes & 15);
            this.sizeY = -648842437 * (sizes >> 4 & 15);
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.az(" + ')');
      }
   }

   // A packed value of 0xFFFFFF means no overlay
   void setLocation(int x, int y) {
      // Same packing and PRIMARY/EXTENDED split as setPackedLocation but with no check argument,
      // so every input updates the overlay fields.
      int packed = x + (y << 16);
      if(16777215 == packed) {
         packed = -1;
      }

      this.type = ObjectType.OVERLAY;
      if(packed == -1) {
         this.overlay = Overlay.NONE;
         this.overlayData = -1672039261;
      } else if(packed < 65536) {
         this.overlay = Overlay.PRIMARY;
         this.overlayData = 1672039261 * packed;
      } else {
         this.overlay = Overlay.EXTENDED;
         this.overlayData = 1672039261 * (packed - 65536);
      }

      this.overlayOrientation = -1321528339;
   }

   /**
    * Copies layer, type and flip, then only the fields of the copied type; fields of other types
    * keep this block's old values. The switch reads this.type after assignment, so it follows the
    * source's type.
    */
   void copyFrom(Block other) {
      if(other == this) {
         return; // Self-copy check
      }

      this.layer = other.layer;
      this.type = other.type;
      this.flipped = other.flipped;
      switch(this.type.id * 124918021) {
      case 1:
         this.overlay = other.overlay;
         this.overlayData = 1 * other.overlayData;
         this.overlayOrientation = other.overlayOrientation * 1;
         break;
      case 2:
         this.value = other.value * 1;
         break;
      case 3:
         this.offsetX = 1 * other.offsetX;
         this.offsetY = 1 * other.offsetY;
         this.sizeX = 1 * other.sizeX;
         this.sizeY = 1 * other.sizeY;
      }

   }

   public static void clearOverlay(Block block, byte check) {
      if(block == null) {
         block.clearOverlayOrientation(check);
      }

      try {
         // Writes the same overlay defaults as clearOverlayOrientation.
         block.overlay = Overlay.NONE;
         block.overlayData = -1672039261;
         block.overlayOrientation = -1321528339;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ah(" + ')');
      }
   }

   /**
    * Same defaults as reset and resetDefaults.
    */
   void resetAll() {
      this.layer = Layer.DEFAULT;
      this.type = ObjectType.NONE;
      this.flipped = false;
      this.overlay = Overlay.NONE;
      this.overlayData = -1672039261;
      this.overlayOrientation = -1321528339;
      this.offsetX = 1341950899;
      this.offsetY = 701415113;
      this.sizeX = -23144171;
      this.sizeY = 648842437;
      this.value = -1215197091;
   }

   /**
    * Clears only the three overlay fields; layer, type and the remaining fields stay as they are.
    */
   void clearTexture() {
      this.overlay = Overlay.NONE;
      this.overlayData = -1672039261;
      this.overlayOrientation = -1321528339;
   }

   /**
    * Multiplies the id by a fixed 64-bit constant; overflow wraps in long arithmetic.
    */
   public static long hashValue(Record rec) {
      return -6780855968729231977L * rec.id;
   }

   /**
    * Behaves exactly like copyFrom.
    */
   void copyFromBlock(Block other) {
      if(other == this) {
         return;
      }

      this.layer = other.layer;
      this.type = other.type;
      this.flipped = other.flipped;
      switch(this.type.id * 124918021) {
      case 1:
         this.overlay = other.overlay;
         this.overlayData = 1 * other.overlayData;
         this.overlayOrientation = other.overlayOrientation * 1;
         break;
      case 2:
         this.value = other.value * 1;
         break;
      case 3:
         this.offsetX = 1 * other.offsetX;
         this.offsetY = 1 * other.offsetY;
         this.sizeX = 1 * other.sizeX;
         this.sizeY = 1 * other.sizeY;
      }

   }

   /**
    * Behaves exactly like copyFrom; values are copied unchanged.
    */
   void copyFromScaled(Block other) {
      if(other == this) {
         return;
      }

      this.layer = other.layer;
      this.type = other.type;
      this.flipped = other.flipped;
      switch(this.type.id * 124918021) {
      case 1:
         this.overlay = other.overlay;
         this.overlayData = 1 * other.overlayData;
         this.overlayOrientation = other.overlayOrientation * 1;
         break;
      case 2:
         this.value = other.value * 1;
         break;
      case 3:
         this.offsetX = 1 * other.offsetX;
         this.offsetY = 1 * other.offsetY;
         this.sizeX = 1 * other.sizeX;
         this.sizeY = 1 * other.sizeY;
      }

   }

   /**
    * Self-copy returns quietly only when check is below 1; otherwise it throws, and the exception
    * is rethrown wrapped like other failures.
    */
   void copyChecked(Block other, byte check) {
      try {
         if(other == this) {
            if(check >= 1) {
               throw new IllegalStateException();
            }
            return;
         }

         this.layer = other.layer;
         this.type = other.type;
         this.flipped = other.flipped;
         switch(this.type.id * 124918021) {
         case 1:
            this.overlay = other.overlay;
            this.overlayData = 1 * other.overlayData;
            this.overlayOrientation = other.overlayOrientation * 1;
            break;
         case 2:
            this.value = other.value * 1;
            break;
         case 3:
            this.offsetX = 1 * other.offsetX;
            this.offsetY = 1 * other.offsetY;
            this.sizeX = 1 * other.sizeX;
            this.sizeY = 1 * other.sizeY;
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ag(" + ')');
      }
   }

   /**
    * Same decoding as readInstance.
    */
   void decodeLegacy(int flags, BitPacketBuffer buffer) {
      this.layer = (Layer)EnumLookup.find(LAYERS, flags & 7, 1777513100);
      this.type = (ObjectType)EnumLookup.find(TYPES, flags >> 3 & 7, 1616363458);
      this.flipped = 1 == (flags >> 6 & 1);
      switch(this.type.id * 124918021) {
      case 1:
         this.overlay = (Overlay)EnumLookup.find(OVERLAYS, buffer.readUnsignedByte((byte) -25), 82737752);
         this.overlayData = ByteBuffer.readUnsignedShortInternal(buffer, -66) * 1672039261;
         this.overlayOrientation = buffer.readUnsignedByte((byte) -80) * 1321528339;
         break;
      case 2:
         this.value = buffer.readUnsignedByte((byte) -27) * 1215197091;
         break;
      case 3:
         this.offsetX = buffer.readUnsignedByte((byte)3) * -1341950899;
         this.offsetY = buffer.readUnsignedByte((byte)75) * -701415113;
         int sizes = buffer.readUnsignedByte((byte) -75);
         this.sizeX = 23144171 * (sizes & 15);
         this.sizeY = -648842437 * (sizes >> 4 & 15);
      }

   }
   
   /**
    * Sets only four fields; offsetY, both sizes, overlayData and overlayOrientation start at 0
    * rather than the reset defaults, so a new block differs from one after resetAll.
    */
   Block() {
      overlay = Overlay.NONE;
      value = -1215197091;
      type = ObjectType.NONE;
      offsetX = 1341950899;
   }
   
   /**
    * Switches to the VALUE type and stores value scaled by the same constant the decoders use;
    * overlay and offset fields are not cleared.
    */
   void setValue(int value, boolean flipped, int unused) {
      try {
         this.type = ObjectType.VALUE;
         this.value = 1215197091 * value;
         this.flipped = flipped;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.av(" + ')');
      }
   }

   /**
    * Same effect as clearTexture.
    */
   void clearOverlayState() {
      overlay = Overlay.NONE;
      overlayData = -1672039261;
      overlayOrientation = -1321528339;
   }
   

   public static void decodeStatic(Block block, int flags, BitPacketBuffer buffer) {
      if(block == null) {
         block.setLocation(flags, flags);
         return;
      }
      // Same unpacking and per-type reads as decodeFrom.
      block.layer = (Layer)EnumLookup.find(LAYERS, flags & 7, 542592725);
      block.type = (ObjectType)EnumLookup.find(TYPES, flags >> 3 & 7, 1739675834);
      block.flipped = 1 == (flags >> 6 & 1);
      switch(block.type.id * 124918021) {
      case 1:
         block.overlay = (Overlay)EnumLookup.find(OVERLAYS, buffer.readUnsignedByte((byte) 44), 488085977);
         block.overlayData = ByteBuffer.readUnsignedShortInternal(buffer, -51) * 1672039261;
         block.overlayOrientation = buffer.readUnsignedByte((byte) 11) * 1321528339;
         break;
      case 2:
         block.value = buffer.readUnsignedByte((byte) 41) * 1215197091;
         break;
      case 3:
         block.offsetX = buffer.readUnsignedByte((byte) -30) * -1341950899;
         block.offsetY = buffer.readUnsignedByte((byte) -39) * -701415113;
         int sizes = buffer.readUnsignedByte((byte) 15);
         block.sizeX = 23144171 * (sizes & 15);
         block.sizeY = -648842437 * (sizes >> 4 & 15);
      }

   }
   
   /**
    * Instance form of setPosition, with the same packing and the same check rule.
    */
   void setPackedLocation(int x, int y, int check) {
      try {
         int packed = x + (y << 16);
         if(16777215 == packed) {
            if(check != -1106240719) {
               throw new IllegalStateException();
            }
            
            packed = -1;
         }

         this.type = ObjectType.OVERLAY;
         if(packed == -1) {
            if(check != -1106240719) {
               throw new IllegalStateException();
            }
            
            this.overlay = Overlay.NONE;
            this.overlayData = -1672039261;
         } else if(packed < 65536) {
            if(check != -1106240719) {
               return;
            }
            
            this.overlay = Overlay.PRIMARY;
            this.overlayData = 1672039261 * packed;
         } else {
            this.overlay = Overlay.EXTENDED;
            this.overlayData = 1672039261 * (packed - 65536);
         }

         this.overlayOrientation = -1321528339;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ae(" + ')');
      }
   }

   /**
    * Resets all three overlay fields; runtime failures are rethrown wrapped.
    */
   void clearOverlayOrientation(byte check) {
      try {
         this.overlay = Overlay.NONE;
         this.overlayData = -1672039261;
         this.overlayOrientation = -1321528339;
         
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bb.ah(" + ')');
      }
   }
   

   /**
    * Stores the two archives and the flag in static fields of ConfigHolder, StartupTask and
    * ConfigFlags, replacing any earlier values.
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
   
   /**
    * Reads the entity's enabled field directly.
    */
   public static boolean isEnabled(Entity3 entity) {
    return entity.enabled;
   }
}
