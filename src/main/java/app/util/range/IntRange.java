/*
 * An inclusive int range with step 1, where first greater than last means empty. Every empty range
 * equals every other and hashes to -1, whatever its bounds.
 */
package app.util.range;

public final class IntRange extends IntProgression {
   /**
    * 1..0 serves as the shared empty range.
    */
   public static final IntRange EMPTY_RANGE = new IntRange(1, 0);
   public static final IntRange.Companion Companion = new IntRange.Companion();

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   public final boolean contains(int value) {
      return this.first <= value && value <= this.last;
   }

   @Override
   public final boolean equals(Object other) {
      // Empty ranges compare equal regardless of bounds; for example 5..2 equals 1..0, while 2..5
      // equals only another 2..5.
      return other instanceof IntRange && (this.isEmpty() && ((IntRange)other).isEmpty() || this.first == ((IntRange)other).first && this.last == ((IntRange)other).last);
   }

   @Override
   public final int hashCode() {
      // For example, 3..7 hashes to 3*31+7 = 100.
      return this.isEmpty() ? -1 : this.first * 31 + this.last;
   }

   @Override
   public final boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public final String toString() {
      // Empty ranges print their raw bounds, so EMPTY_RANGE prints as "1..0".
      return this.first + ".." + this.last;
   }

   public static final class Companion {
   }
}
