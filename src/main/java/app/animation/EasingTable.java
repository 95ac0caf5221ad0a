/*
 * Fills a 101-entry table by using bisection to invert one cubic at 100 evenly spaced targets,
 * then evaluating a second cubic at each parameter it finds. lookupCoefficients then answers
 * queries by interpolating linearly between neighbouring entries. It relies on the static block
 * having filled EASING_TABLE.
 */
package app.animation;

public abstract class EasingTable {
   public static final float[] EASING_TABLE = new float[101];

   static {
      float[] secondTable = new float[101];
      float low = 0.0F;
      float secondLow = 0.0F;

      // Only indices 0 to 99 are filled here, and index 100 is pinned to 1.0 after the loop. low
      // and secondLow are not reset for each target: targets only grow, so the previous parameter
      // stays a lower bound and shortens each search.
      for(int i = 0; i < 100; ++i) {
         float target = (float)i / 100;
         float high = 1.0F;
         float t;
         float inverse;
         float weight;
         float cube;
         // Bisect for the curve parameter whose value matches the target.
         while(true) {
            t = (high - low) / 2.0F + low;
            inverse = 1.0F - t;
            weight = t * 3.0F * inverse;
            cube = t * t * t;
            float value = (t * 0.35000002F + inverse * 0.175F) * weight + cube;
            // Stops once the first cubic is within 1e-05 of the target; t is then the parameter
            // for this target.
            if (Math.abs(value - target) < 1e-05) {
               break;
            }

            if (value > target) {
               high = t;
               continue;
            }

            low = t;
         }

         // Entry i is the second cubic's value at the t where the first cubic reaches i / 100.
         EASING_TABLE[i] = (inverse * 0.5F + t) * weight + cube;
         float secondHigh = 1.0F;
         float secondT;
         float secondInverse;
         float secondWeight;
         float secondCube;
         while(true) {
            secondT = (secondHigh - secondLow) / 2.0F + secondLow;
            secondInverse = 1.0F - secondT;
            secondWeight = secondT * 3.0F * secondInverse;
            secondCube = secondT * secondT * secondT;
            float value = (secondInverse * 0.5F + secondT) * secondWeight + secondCube;
            if (Math.abs(value - target) < 1e-05) {
               break;
            }

            if (value > target) {
               secondHigh = secondT;
               continue;
            }

            secondLow = secondT;
         }

         secondTable[i] = (secondT * 0.35000002F + secondInverse * 0.175F) * secondWeight + secondCube;
      }

      secondTable[100] = 1.0F;
      EASING_TABLE[100] = 1.0F;
   }

   public static final FlingResult lookupCoefficients(float progress) {
      float velocity = 0.0F;
      float distance = 1.0F;
      float clamped = x5.a_2.w(progress, 0.0F, 1.0F);
      float steps = 100;
      // Truncation picks the lower table index: progress 0.257 gives index 25, start 0.25 and
      // velocity (table[26] - table[25]) / 0.01.
      int index = (int)(steps * clamped);
      // At progress 1 or above the index is 100, so the defaults are returned: distance 1 and
      // velocity 0.
      if (index < 100) {
         float start = index / steps;
         int next = index + 1;
         float[] table = EASING_TABLE;
         float startValue = table[index];
         velocity = (table[next] - startValue) / (next / steps - start);
         distance = A1.c_2.a(clamped, start, velocity, startValue);
      }

      return new FlingResult(distance, velocity);
   }
}
