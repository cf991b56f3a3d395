package unnamed;

/**
 * Excerpt of FriendManager: the camera script ops wait here for the script stack pointer
 * (RegionTileMap.nextMapId, which comes into the build with the map code); they move back into
 * FriendManager.java when RegionTileMap is in the build.
 */
public class FriendManager {

   // Handles script opcodes 6200-6223; returns 2 when the opcode is not one of them.
   static int processScriptOp(int var0, Context var1, boolean var2, byte var3) {
       try {
            // Every branch except 6222, and 6203 when there is no component, throws when var3 is 1
            // or less.
            if (var0 == 6200) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Reads two consecutive stack values: the low field of view, then the high. Both go
               // through ValueScale.toInternal, and a result of zero or less becomes 256.
               RegionTileMap.nextMapId -= 925609778;
               client.viewportFovLow = (short) ValueScale.toInternal(OpTable.values[-776631127 * RegionTileMap.nextMapId], -33286725);
               if (client.viewportFovLow <= 0) {
                  client.viewportFovLow = 256;
               }

               client.viewportFovHigh = (short) ValueScale.toInternal(OpTable.values[1 + -776631127 * RegionTileMap.nextMapId], -230253554);
               if (client.viewportFovHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportFovHigh = 256;
               }

               return 1;
            } else if (6201 == var0) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               RegionTileMap.nextMapId -= 925609778;
               // These values are used unscaled. A low of zero or less becomes 256, and a high of
               // zero or less becomes 320.
               client.viewportZoomLow = (short) OpTable.values[RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomLow <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportZoomLow = 256;
               }

               client.viewportZoomHigh = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportZoomHigh = 320;
               }

               return 1;
            } else if (var0 == 6202) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Reads four values: min and max for low, then min and max for high. A min of zero
               // or less becomes 1, a max of zero or less becomes 32767, and a max below its min
               // is raised to it. The min is settled before the comparison, so the max is always
               // at least 1. For example, min 0 and max 0 give 1 and 32767, while min 500 and max
               // 300 give 500 and 500.
               RegionTileMap.nextMapId -= 1851219556;
               client.zoomClampMinLow = (short) OpTable.values[-776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinLow <= 0) {
                  client.zoomClampMinLow = 1;
               }

               client.zoomClampMaxLow = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.zoomClampMaxLow <= 0) {
                  client.zoomClampMaxLow = 32767;
               } else if (client.zoomClampMaxLow < client.zoomClampMinLow) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxLow = client.zoomClampMinLow;
               }

               client.zoomClampMinHigh = (short) OpTable.values[2 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMinHigh = 1;
               }

               client.zoomClampMaxHigh = (short) OpTable.values[3 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMaxHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = 32767;
               } else if (client.zoomClampMaxHigh < client.zoomClampMinHigh) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = client.zoomClampMinHigh;
               }

               return 1;
            } else if (var0 == 6203) {
               // With an active component, the map scene is sized to that component and the
               // viewport width then height are pushed. Without one, -1 is pushed twice, so the
               // script always receives two values.
               if (AnimationRenderer.active.component != null) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  MapScene.setPosition(0, 0, AnimationRenderer.active.component.width * -1223437005, AnimationRenderer.active.component.height * 124430729, false, 185740888);
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1916219671 * client.viewportWidth;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 607679773 * client.viewportHeight;
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
               }

               return 1;
            } else if (var0 == 6204) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Pushes zoom low first, then high, in the same order that 6201 reads them.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomLow;
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomHigh;
               return 1;
            } else if (var0 == 6205) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // The field-of-view fields are shorts, so they pass through Numbers.toUnsigned
               // before being pushed.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovLow, -200150379);
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovHigh, 218808025);
               return 1;
            } else if (var0 == 6220) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 6220 and 6221 always push 0.
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (var0 == 6221) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (6222 == var0) {
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Screen.width * 1505978507;
               return 1;
            } else if (6223 == var0) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Viewport.height * 2096610047;
                  return 1;
               }
            } else {
               // A return of 2 tells the caller this opcode was not handled here.
               return 2;
            }
        } catch (RuntimeException var6) {
            throw ExceptionHelper.wrapError(var6, "bo.bq(" + ')');
       }
   }
}
