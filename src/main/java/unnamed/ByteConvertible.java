/*
 * Converts arbitrary values into byte arrays and holds small array helpers. The three static
 * converters behave the same way: null yields null, a byte[] is returned as is or as a fresh copy,
 * a ByteConvertible supplies its own bytes through readBlock with a converter-specific guard, and
 * anything else is rejected. Subclasses implement the abstract read and write hooks that give an
 * object its byte form. indexOfMinimum scans an ActionState's int, long or string values for the
 * smallest entry, and floatRow reads one row of a skeleton's bone axes.
 */
package unnamed;

public abstract class ByteConvertible {

   static Codec codec;
   static final int SIZE = 24;


   public abstract void writeBytes(byte[] data);

   /**
    * Null passes through as null rather than failing. Only byte[] and ByteConvertible are
    * accepted, and every other type throws IllegalArgumentException.
    */
   public static byte[] toByteArray(Object value, boolean copy) {
      if(value == null) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         // With copy set, the caller gets an independent array of the same length, so later writes
         // to either array leave the other alone. Without it, the caller shares the input array.
         if(copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
         } else {
            return bytes;
         }
      } else if(value instanceof ByteConvertible) {
         // The object's bytes come from its own readBlock, and the copy flag is not applied on
         // this path.
         return ((ByteConvertible)value).readBlock(-2121716164);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same contract as toByteArray; only the guard value handed to readBlock differs.
    */
   public static byte[] toBytes(Object value, boolean copy) {
      if(value == null) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
         } else {
            return bytes;
         }
      } else if(value instanceof ByteConvertible) {
         return ((ByteConvertible)value).readBlock(-1851135624);
      } else {
         throw new IllegalArgumentException();
      }
   }

   ByteConvertible() {}

   /**
    * Same contract as toByteArray and toBytes, differing only in the guard passed to readBlock.
    */
   public static byte[] asBytes(Object value, boolean copy) {
      if(value == null) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
         } else {
            return bytes;
         }
      } else if(value instanceof ByteConvertible) {
         return ((ByteConvertible)value).readBlock(-1478358422);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public abstract void updateBytes(byte[] data);

   /**
    * Produces the object's byte form for the static converters, each of which passes its own fixed
    * guard.
    */
   abstract byte[] readBlock(int guard);

   abstract byte[] getBytes();

   abstract byte[] getPayload();

   abstract byte[] getHeader();

   abstract byte[] getFooter();

   public abstract void writeWithTag(byte[] data, byte tag);

   public abstract void readInto(byte[] data);

   public abstract void writeFrame(byte[] data);

   public abstract void writeChunk(byte[] data);

   // Index of the smallest value held by the node, or -1 if none.
   public static int indexOfMinimum(ActionState node, int guard) {
      try {
         // Validation happens before the node's size or type is read. A RuntimeException from it
         // or from the scan below is rewrapped by the catch with a label.
         FlagUtil.validate(node, null, false, (byte)0);
         int first = 0;
         // Only positions 0 to count-1 are scanned, so a count of 0 leaves best at -1.
         int count = node.size(1549816486);
         int best = -1;
         // Node types other than int, long or string arrays skip every branch and return -1. When
         // guard equals -1254596105, the method throws IllegalStateException instead of scanning.
         if(ActionTarget.INT_ARRAY == node.type) {
            if(guard == -1254596105) {
               throw new IllegalStateException();
            }

            int[] values = node.intValues(-2064603627);

            for(int index = first; index < count; ++index) {
               if(best != -1) {
                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }

                  // The first index always becomes best, and later entries replace it only when
                  // strictly smaller, so ties keep the earliest index: {5, 3, 3} yields 1.
                  if(values[index] >= values[best]) {
                     continue;
                  }

                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }
               }

               best = index;
            }
         } else if(ActionTarget.LONG_ARRAY == node.type) {
            if(guard == -1254596105) {
               throw new IllegalStateException();
            }

            long[] values = node.longValues(212580981);

            for(int index = first; index < count; ++index) {
               if(guard == -1254596105) {
                  throw new IllegalStateException();
               }

               if(-1 != best) {
                  if(values[index] >= values[best]) {
                     continue;
                  }

                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }
               }

               best = index;
            }
         } else if(ActionTarget.STRING_ARRAY == node.type) {
            String smallest = null;
            Object[] values = node.objectValues((short)25286);

            for(int index = first; index < count; ++index) {
               if(guard == -1254596105) {
                  throw new IllegalStateException();
               }

               String value = (String)values[index];
               if(-1 != best) {
                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }

                  // null entries are skipped once a candidate exists
                  if(value == null) {
                     continue;
                  }

                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }

                  // If the first entry was null, smallest is still null and the next non-null
                  // entry takes over. For {null, "b", null, "a"}, best goes 0, then 1, skips 2,
                  // then 3.
                  if(smallest != null && value.compareTo(smallest) >= 0) {
                     continue;
                  }

                  if(guard == -1254596105) {
                     throw new IllegalStateException();
                  }
               }

               best = index;
               smallest = value;
            }
         }

         return best;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "zs.ae(" + ')');
      }
   }

   /**
    * Returns the stored row array itself, so writes through the result change the skeleton. An
    * index outside boneAxes throws ArrayIndexOutOfBoundsException.
    */
   public static float[] floatRow(AnimSkeleton skeleton, int index) {
      return skeleton.boneAxes[index];
   }
}
