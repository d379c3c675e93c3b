/*
 * Base for one-dimensional barcode row readers that measure bar widths into count arrays and match
 * them against candidate patterns. It holds fixed-size scratch arrays that subclasses reuse across
 * attempts. Its static helpers adjust one count by its error, check the proportions of a
 * four-count group, and pick the first candidate close enough to the measured counters.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class OneDPatternReader extends BarcodeRowReader {
   public final int[] counters = new int[4];
   public final float[] bestScores = new float[4];
   public final int[] patterns = new int[8];
   /**
    * Field initializers run in declaration order, so patterns must stay above these two, which
    * each get half its length, 4.
    */
   public final int[] evenCounts = new int[this.patterns.length / 2];
   public final int[] oddCounts = new int[this.patterns.length / 2];
   public final float[] scores = new float[4];

   /**
    * Picks the smallest error among the first counts.length entries, and a tie keeps the earlier
    * index; for example, errors {0.3, 0.1, 0.1} decrement counts[1]. errors must be at least as
    * long as counts.
    */
   public static void decrementLeastError(int[] counts, float[] errors) {
      int index = 0;
      float least = errors[0];
      for (int i = 1; i < counts.length; i++) {
         float error = errors[i];
         if (error < least) {
            index = i;
            least = error;
         }
      }

      --counts[index];
   }

   /**
    * Mirror of decrementLeastError: the largest error wins, the earliest on ties, and that count
    * goes up by one.
    */
   public static void incrementGreatestError(int[] counts, float[] errors) {
      int index = 0;
      float greatest = errors[0];
      for (int i = 1; i < counts.length; i++) {
         float error = errors[i];
         if (error > greatest) {
            index = i;
            greatest = error;
         }
      }

      ++counts[index];
   }

   // The first two counts must make up a bounded share of the total, and no count may be ten times the smallest.
   public static boolean isRatioValid(int[] counts) {
      int firstPair = counts[0] + counts[1];
      // Float division: counts {5, 5, 1, 1} give 10/12, about 0.833, which is in range, and since
      // max 5 < min 1 times 10, the result is true. All-zero counts give NaN, which fails both
      // bounds.
      float ratio = (float) firstPair / (counts[2] + firstPair + counts[3]);
      if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
         int min = Integer.MAX_VALUE;
         int max = Integer.MIN_VALUE;
         for (int count : counts) {
            if (count > max) {
               max = count;
            }
            if (count < min) {
               min = count;
            }
         }

         // Strict: a max equal to exactly ten times the min is rejected.
         if (max < min * 10) {
            return true;
         }
      }

      return false;
   }

   public static int findBestPattern(int[] counters, int[][] candidates) throws NotFoundException {
      for (int i = 0; i < candidates.length; i++) {
         // Returns the first candidate whose variance is under 0.2, not necessarily the lowest
         // one; 0.45 goes as the second limit.
         if (BarcodeRowReader.patternMatchVariance(counters, candidates[i], 0.45F) < 0.2F) {
            return i;
         }
      }

      // Reached when no candidate qualifies, including when the candidates array is empty.
      throw NotFoundException.getNotFoundInstance();
   }

   /**
    * Getters hand out the live arrays, so callers write into the same buffers these fields hold.
    */
   public final int[] getPatterns() {
      return this.patterns;
   }

   public final int[] getCounters() {
      return this.counters;
   }

   public final int[] getOddCounts() {
      return this.oddCounts;
   }

   public final float[] getBestScores() {
      return this.bestScores;
   }

   public final int[] getEvenCounts() {
      return this.evenCounts;
   }

   public final float[] getScores() {
      return this.scores;
   }
}
