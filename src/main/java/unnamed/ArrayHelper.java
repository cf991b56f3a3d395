/*
 * Static helpers: a recursive quicksort that reorders a String key array and a parallel Object
 * array together, a null-data test for a SpawnRecord, and a factory that wraps a long array in an
 * ActionState. Runtime failures in the sort and the factory are rethrown through
 * ExceptionHelper.wrapError with a short tag.
 */
package unnamed;

public class ArrayHelper {
   public int offset;
   public int limit = 0;
   static final int SIZE_HINT = 12;
   public static final int MAGIC_MARKER = 13;
   public int[] values;

   public ArrayHelper() {
      this.offset = 0;
   }

   /**
    * Sorts keys[low..high] (both bounds inclusive) in place and applies every swap to items too,
    * so each key stays paired with its item. The middle element (low 2, high 7 gives mid 4) is
    * swapped to high and used as the pivot. Smaller keys are moved ahead of store, then the pivot
    * lands at store and each side recurses. Any marker other than the value the recursive calls
    * pass makes the loop return early.
    */
   public static void quickSortPairs(String[] keys, Object[] items, int low, int high, int marker) {
      try {
         if(low < high) {
            int mid = (low + high) / 2;
            int store = low;
            String pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            Object pivotValue = items[mid];
            items[mid] = items[high];
            items[high] = pivotValue;

            for(int j = low; j < high; ++j) {
               if(marker != 1669446353) {
                  return;
               }

               if(pivot != null) {
                  if(marker != 1669446353) {
                     return;
                  }

                  // A key stays put when it is null or compareTo reaches j & 1. At even j that
                  // means not less than the pivot, at odd j strictly greater, so keys equal to the
                  // pivot move ahead only at odd j. A null pivot skips this test, so every key is
                  // moved ahead.
                  if(keys[j] == null || keys[j].compareTo(pivot) >= (j & 1)) {
                     continue;
                  }

                  if(marker != 1669446353) {
                     throw new IllegalStateException();
                  }
               }

               String tmpKey = keys[j];
               keys[j] = keys[store];
               keys[store] = tmpKey;
               Object tmpValue = items[j];
               items[j] = items[store];
               items[store++] = tmpValue;
            }

            keys[high] = keys[store];
            keys[store] = pivot;
            items[high] = items[store];
            items[store] = pivotValue;
            quickSortPairs(keys, items, low, store - 1, 1669446353);
            quickSortPairs(keys, items, store + 1, high, 1669446353);
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wn.ae(" + ')');
      }
   }

   /**
    * Expects a non-null record.
    */
   public static boolean lacksData(SpawnRecord record) {
      return null == record.data;
   }

   /**
    * Keeps the given array itself, not a copy. valueCount and capacity hold the length multiplied
    * by fixed int constants, with int wraparound, rather than the plain length.
    */
   public static ActionState fromLongArray(long[] values, short flag) {
      try {
         ActionState state = new ActionState(ActionTarget.LONG_ARRAY, false);
         state.values = values;
         state.valueCount = values.length * -69344095;
         state.capacity = values.length * -1841794027;
         return state;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "wn.ax(" + ')');
      }
   }
}
