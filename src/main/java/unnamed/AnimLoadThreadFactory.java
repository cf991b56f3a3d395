/*
 * Supplies unstarted threads that all carry one fixed name, hands out reusable Vector3 instances
 * from a shared pool, and finds the real roots of a polynomial within a range. Root finding is
 * recursive: findRoots first solves the derivative on the open range to get the turning points,
 * then walks the intervals they bound from min to max. Along the way it records near-zero interval
 * ends directly and passes each interval whose ends differ strictly in sign to RootSolver.solve.
 * Coefficient arrays are indexed by power, so index i holds the factor of x to the i. The vector
 * pool is shared mutable state that obtainVector pops from while holding the lock on Vector3.pool.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimLoadThreadFactory implements ThreadFactory {

   public Thread createThread(Runnable runnable) {
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   /**
    * Unlike the other creators, this override catches any RuntimeException from thread
    * construction and throws what ExceptionHelper.wrapError builds from it, tagged with the method
    * label.
    */
   @Override
   public Thread newThread(Runnable runnable) {
      try {
         return new Thread(runnable, "OSRS Maya Anim Load");
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "sh.newThread(" + ')');
      }
   }

   public Thread createNamedThread(Runnable runnable) {
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   /**
    * For a non-null factory this helper, like spawnThread and newThreadFor below, calls no
    * instance method and returns a new, unstarted thread with the same fixed name.
    */
   public static Thread threadFor(AnimLoadThreadFactory factory, Runnable runnable) {
      if (factory == null) {
         return factory.createThread(runnable);
      }
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   public static Thread spawnThread(AnimLoadThreadFactory factory, Runnable runnable) {
      if (factory == null) {
         factory.newThread(runnable);
      }
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   public static Thread newThreadFor(AnimLoadThreadFactory factory, Runnable runnable) {
      if (factory == null) {
         return factory.newThread(runnable);
      }
      return new Thread(runnable, "OSRS Maya Anim Load");
   }

   // Takes a vector from the shared pool, or creates one when the pool is empty.
   public static Vector3 obtainVector(float x, float y, float z, byte check) {
      try {
         // Holding the lock on the pool array keeps the count test, the decrement and the slot
         // reuse below together with respect to any other code locked on the same array.
         synchronized (Vector3.pool) {
            // The pool count is read only through this multiplication; any other code that reads
            // or changes Vector3.poolSize must use the same factors.
            if (0 == 234126465 * Vector3.poolSize) {
               // The check argument matters only on the empty-pool path, where the value 75 throws
               // IllegalStateException instead of allocating a new vector.
               if (check == 75) {
                  throw new IllegalStateException();
               }
               return new Vector3(x, y, z);
            }
            // Subtracts 1568129921 from the stored count, then indexes by the product with
            // 234126465 as the test above does, and overwrites that element with x, y and z; this
            // code does not clear the slot, so the pool array still references the returned
            // vector.
            Vector3.assign(Vector3.pool[(Vector3.poolSize -= 1568129921) * 234126465], x, y, z, (byte) -50);
            // Reads the index again after the decrement, so the element returned is the one just
            // reassigned.
            return Vector3.pool[Vector3.poolSize * 234126465];
         }
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "sh.ak(" + ')');
      }
   }

   // Finds the real roots of a polynomial inside [min, max]; returns -1 when all coefficients are negligible.
   public static int findRoots(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots, int check) {
      try {
         // The sum of the absolute values of all degree + 1 coefficients feeds both the
         // negligibility test and the normalization below.
         float sum = 0.0F;
         for (int index = 0; index < 1 + degree; index++) {
            // Every guarded step in this method throws IllegalStateException unless check equals
            // -914467756, which is the value the recursive call below passes.
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            sum += Math.abs(coefficients[index]);
         }
         // The tolerance grows with the size of the range ends and with the coefficient count: for
         // min 0, max 2 and degree 3 it is (0 + 2) * 4 * Animation2.epsilon, that is 8 epsilon.
         float tolerance = (Math.abs(min) + Math.abs(max)) * (1 + degree) * Animation2.epsilon;
         // When the coefficients together fall within tolerance the polynomial is treated as zero
         // everywhere, and -1 is returned with roots untouched.
         if (sum <= tolerance) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            return -1;
         }
         // Scales a copy so the absolute values sum to 1, which keeps the tolerance tests
         // independent of overall scale; coefficients {2, -2} have sum 4 and become {0.5, -0.5}.
         // The caller's array is not modified.
         float[] normalized = new float[degree + 1];
         for (int index = 0; index < 1 + degree; index++) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            normalized[index] = coefficients[index] * (1.0F / sum);
         }
         // Lowers the effective degree past leading terms whose normalized size is below
         // tolerance, so a near-vanishing top term neither inflates the degree nor makes the
         // linear solve divide by almost zero.
         for (; Math.abs(normalized[degree]) < tolerance; degree--) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
         }
         int count = 0;
         // A nonzero constant has no roots, so 0 is returned with roots unchanged.
         if (0 == degree) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            return count;
         }
         if (degree == 1) {
            // Linear case: a0 + a1 x is zero at x = -a0 / a1, so {0.5, -0.5} gives 1. The value is
            // written to roots[0] even when the range tests below reject it.
            roots[0] = -normalized[0] / normalized[1];
            int aboveMinResult;
            // An inclusive end accepts a root up to tolerance beyond it, while an exclusive end
            // needs the root more than tolerance inside; with min 0, the inclusive test passes for
            // any root above -tolerance, the exclusive one only above +tolerance.
            if (includeMin) {
               if (min < tolerance + roots[0]) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  aboveMinResult = 1;
               } else {
                  aboveMinResult = 0;
               }
            } else if (min < roots[0] - tolerance) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               aboveMinResult = 1;
            } else {
               aboveMinResult = 0;
            }
            int aboveMin = aboveMinResult;
            int belowMaxResult;
            if (includeMax) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               if (max > roots[0] - tolerance) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  belowMaxResult = 1;
               } else {
                  belowMaxResult = 0;
               }
            } else if (max > roots[0] + tolerance) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               belowMaxResult = 1;
            } else {
               belowMaxResult = 0;
            }
            int belowMax = belowMaxResult;
            int insideResult;
            // The root counts only when both end tests pass, so this branch returns 1 or 0.
            if (aboveMin != 0) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               if (belowMax != 0) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  insideResult = 1;
               } else {
                  insideResult = 0;
               }
            } else {
               insideResult = 0;
            }
            int inside = insideResult;
            if (inside > 0) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               // A root accepted just outside an inclusive end comes back as that end; the early
               // return after the min clamp skips the max check.
               if (includeMin) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  if (roots[0] < min) {
                     if (check != -914467756) {
                        throw new IllegalStateException();
                     }
                     roots[0] = min;
                     return inside;
                  }
               }
               if (includeMax) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  if (roots[0] > max) {
                     if (check != -914467756) {
                        throw new IllegalStateException();
                     }
                     roots[0] = max;
                  }
               }
            }
            return inside;
         }
         // For degree 2 and above, the roots are bracketed between turning points.
         Polynomial polynomial = new Polynomial(normalized, degree);
         float[] derivative = new float[degree + 1];
         // Differentiates term by term with derivative[i - 1] = i * a_i, so {c0, c1, c2} becomes
         // {c1, 2 c2}; the top slot stays 0 and lies beyond the degree passed to the recursion.
         for (int power = 1; power <= degree; power++) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            derivative[power - 1] = normalized[power] * power;
         }
         float[] extrema = new float[degree + 1];
         // Finds the turning points strictly inside the range, with both ends exclusive. The
         // polynomial is then treated as monotone between consecutive turning points, so each
         // interval is tested for a single sign change.
         int extremaCount = findRoots(derivative, degree - 1, min, false, max, false, extrema, -914467756);
         // A negligible derivative makes the recursion return -1, and the method then reports no
         // roots.
         if (extremaCount == -1) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            return 0;
         }
         // skipNext is set after an interval end is recorded as a root, and it makes the following
         // interval be passed over entirely so that root is not found again from its other side.
         int skipNext = 0;
         float endValue = 0.0F;
         float end = 0.0F;
         // Walks the intervals between extrema and solves each one that changes sign.
         for (int step = 0; step <= extremaCount; step++) {
            if (check != -914467756) {
               throw new IllegalStateException();
            }
            if (count > degree) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               return count;
            }
            float start;
            float startValue;
            // The first interval starts at min, where a near-zero value counts as a root only when
            // min is inclusive; the value is kept as startValue for the sign test.
            if (0 == step) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               start = min;
               startValue = PolynomialMath.evaluate(normalized, degree, start, 16776960);
               if (Math.abs(startValue) <= tolerance) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  if (includeMin) {
                     if (check != -914467756) {
                        throw new IllegalStateException();
                     }
                     roots[count++] = min;
                  }
               }
            } else {
               // Later intervals start at the previous end and reuse its computed value, so each
               // turning point is evaluated only once.
               start = end;
               startValue = endValue;
            }
            if (step == extremaCount) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               end = max;
               // Clearing skipNext here means the final interval up to max is examined even right
               // after an endpoint root.
               skipNext = 0;
            } else {
               end = extrema[step];
            }
            endValue = PolynomialMath.evaluate(normalized, degree, end, 16776960);
            if (skipNext != 0) {
               if (check != -914467756) {
                  throw new IllegalStateException();
               }
               skipNext = 0;
            } else if (Math.abs(endValue) < tolerance) {
               if (extremaCount == step) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  if (!includeMax) {
                     continue;
                  }
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
               }
               roots[count++] = end;
               skipNext = 1;
            } else {
               // The labeled block reaches the solver only for a strict sign change, negative to
               // positive or positive to negative, and any other pair continues to the next
               // interval. For startValue -0.3 and endValue 0.2 it breaks out and the interval is
               // solved.
               signChange: {
                  if (startValue < 0.0F) {
                     if (check != -914467756) {
                        throw new IllegalStateException();
                     }
                     if (endValue > 0.0F) {
                        break signChange;
                     }
                  }
                  if (!(startValue > 0.0F)) {
                     continue;
                  }
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  if (!(endValue < 0.0F)) {
                     continue;
                  }
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
               }
               // The bracket goes to RootSolver.solve together with a Polynomial built from the
               // normalized coefficients and the trimmed degree.
               roots[count++] = RootSolver.solve(polynomial, start, end, 0.0F, (byte) 24);
               // Merges a root that lies within tolerance of the previous one.
               if (count > 1 && roots[count - 2] >= roots[count - 1] - tolerance) {
                  if (check != -914467756) {
                     throw new IllegalStateException();
                  }
                  // Averages the pair into one root, so with tolerance 0.01 the roots 0.995 and
                  // 1.0 merge into 0.9975 and the count drops by one.
                  roots[count - 2] = (roots[count - 2] + roots[count - 1]) * 0.5F;
                  count--;
               }
            }
         }
         return count;
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "sh.ak(" + ')');
      }
   }


   public static boolean isFlagSet(FlagHolder holder) {
      return holder.flag;
   }
}
