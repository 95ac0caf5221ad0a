/*
 * Turns a start velocity into a fling distance and duration, using the product of friction and
 * physicalCoefficient and FlingConstants.DECELERATION_RATE. Both fields start at 0 and must be set
 * before use.
 */
package app.animation;

public final class FlingCalculator {
   public float friction;
   public float physicalCoefficient;

   public FlingCalculator() {
   }

   public double computeLogDeceleration(float velocity) {
      float[] table = EasingTable.EASING_TABLE;
      float scale = this.friction * this.physicalCoefficient;
      // Returns ln(|velocity| * 0.35 / scale); a zero velocity gives negative infinity.
      return Math.log((double)(Math.abs(velocity) * 0.35F) / scale);
   }

   public FlingInfo computeFlingInfo(float velocity) {
      double logDeceleration = this.computeLogDeceleration(velocity);
      double rate = FlingConstants.DECELERATION_RATE;
      double rateMinusOne = rate - 1.0D;
      double scale = this.friction * this.physicalCoefficient;
      // With logDeceleration l and rate r, distance is scale * e^(r / (r - 1) * l).
      float distance = (float)(Math.exp(rate / rateMinusOne * logDeceleration) * scale);
      // Duration is e^(l / (r - 1)) multiplied by 1000 and truncated to a long.
      return new FlingInfo(velocity, distance, (long)(Math.exp(logDeceleration / rateMinusOne) * 1000.0D));
   }

   public FlingCalculator(int unused) {
   }
}
