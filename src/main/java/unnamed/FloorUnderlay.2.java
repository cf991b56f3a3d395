package unnamed;

/**
 * An excerpt of the FloorUnderlay class: members that reach classes not yet in the build. They
 * move back into FloorUnderlay.java when those classes come in.
 */
public class FloorUnderlay {

   /**
    * Advance an animation by ticks. Returned flags: 4 means at least one tick ran, 1 means the
    * frame wrapped past the end, 2 means playback finished. Once bit 2 is set, no more frame
    * callbacks fire.
    */
   static int stepFrames(SequenceState state, int ticks, FrameCallback callback, int guard) {
      try {
         int flags = 0;
         Actor sequence = state.getSequenceAt(-1891837760);
         if(780273437 * sequence.frameStep > 0) {
            if(guard <= -1892289328) {
               throw new IllegalStateException();
            }

            if(ticks > 0) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               // With a positive frameStep, only the remainder of whole loops is played, leaving
               // ticks in 1..frameStep. Example: step 4, ticks 10 gives (10-1)/4*4 = 8, so 2 ticks
               // run.
               ticks -= (ticks - 1) / (780273437 * sequence.frameStep) * (sequence.frameStep * 780273437);
            }
         }

         int frame = SequenceState.getFrame(state, -1126120450);
         int cycle = state.getCycle(926104220);

         while(ticks > 0) {
            if(guard <= -1892289328) {
               throw new IllegalStateException();
            }

            --ticks;
            ++frame;
            flags |= 4;
            if(0 == (flags & 2)) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               if(callback != null) {
                  callback.onFrame(sequence, frame, 1248157412);
               }
            }

            int frameCount = sequence.getFrameCount(-1509908899);
            if(frame >= frameCount) {
               if(guard <= -1892289328) {
                  throw new IllegalStateException();
               }

               ++cycle;
               flags |= 1;
               // Wrapping rewinds by frameStep instead of restarting at 0. When the result falls
               // outside 0..frameCount-1 (for example frameStep 0), playback ends at frame 0.
               frame -= 780273437 * sequence.frameStep;
               // The loop limit is checked after cycle is incremented, so maxLoops counts
               // completed loops.
               if(cycle >= sequence.maxLoops * -1013782557) {
                  if(guard <= -1892289328) {
                     throw new IllegalStateException();
                  }

                  flags |= 2;
               }

               if(frame < 0 || frame >= frameCount) {
                  flags |= 2;
                  frame = 0;
               }

               if(0 == (flags & 2)) {
                  if(guard <= -1892289328) {
                     throw new IllegalStateException();
                  }

                  if(callback != null) {
                     if(guard <= -1892289328) {
                        throw new IllegalStateException();
                     }

                     callback.onFrame(sequence, frame, 1420555757);
                  }
               }
            }
         }

         // Frame and cycle are stored once, after all ticks, so callbacks see frames that are not
         // yet saved on the state.
         state.setFrameCycle(frame, cycle, -2100985681);
         return flags;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "pl.az(" + ')');
      }
   }

   public static int getHueOf(Entity entity) {
      return entity.hue * 285569539;
   }
}
