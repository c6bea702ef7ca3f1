/*
 * Yields the ints first, first+step, and so on through last, counting up for a positive step and
 * down for a negative one. Iteration ends only when the current value equals last, so last must be
 * reachable from first in whole steps.
 */
package app.util.range;

import java.util.NoSuchElementException;

import collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
   public final int step;
   public final int last;
   public boolean hasNextValue;
   public int next;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean hasElements = true;
      // Empty when the bounds run against the step: for example first 1, last 0, step 1, or first
      // 3, last 5, step -1.
      if(step > 0 ? first > last : first < last) {
         hasElements = false;
      }

      this.hasNextValue = hasElements;
      // An empty progression parks next at last with hasNextValue false, so the first nextInt call
      // throws at once.
      this.next = !hasElements ? last : first;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNextValue;
   }

   @Override
   public final int nextInt() {
      int value = this.next;
      // For first 1, last 5, step 2, the calls return 1, then 3, then 5; returning 5 clears
      // hasNextValue, and any further call throws.
      if(value == this.last) {
         if(this.hasNextValue == false) {
            throw new NoSuchElementException();
         }

         this.hasNextValue = false;
      } else {
         this.next = this.step + value;
      }

      return value;
   }
}
