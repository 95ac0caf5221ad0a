/*
 * Computes ln(0.78) / ln(0.9), about 2.358, once, as the rate FlingCalculator reads.
 */
package app.animation;

public abstract class FlingConstants {
   public static final float DECELERATION_RATE;

   static {
      DECELERATION_RATE = (float)(Math.log(0.78D) / Math.log(0.9D));
   }
}
