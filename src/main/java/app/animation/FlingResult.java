/*
 * Immutable pair of interpolated table value and local slope returned by
 * EasingTable.lookupCoefficients, with equality over both fields.
 */
package app.animation;

public final class FlingResult {
   public final float distanceCoefficient;
   public final float velocityCoefficient;

   /**
    * The first argument is the distance coefficient; EasingTable passes the interpolated value
    * here and the slope second.
    */
   public FlingResult(float distanceCoefficient, float velocityCoefficient) {
      this.distanceCoefficient = distanceCoefficient;
      this.velocityCoefficient = velocityCoefficient;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlingResult)) {
         return false;
      } else {
         FlingResult result = (FlingResult)other;
         // Float.compare makes NaN equal to itself and 0.0 differ from -0.0, consistent with
         // hashCode.
         if (Float.compare(this.distanceCoefficient, result.distanceCoefficient) != 0) {
            return false;
         } else {
            return Float.compare(this.velocityCoefficient, result.velocityCoefficient) == 0;
         }
      }
   }

   public final int hashCode() {
      // Combines the two field hashes as distance hash * 31 + velocity hash.
      return Float.hashCode(this.distanceCoefficient) * 31 + Float.hashCode(this.velocityCoefficient);
   }

   public final String toString() {
      // Produces text such as FlingResult(distanceCoefficient=0.5, velocityCoefficient=1.2).
      StringBuilder builder = new StringBuilder("FlingResult(distanceCoefficient=");
      builder.append(this.distanceCoefficient);
      builder.append(", velocityCoefficient=");
      builder.append(this.velocityCoefficient);
      builder.append(')');
      return builder.toString();
   }
}
