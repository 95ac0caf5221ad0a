/*
 * Immutable value holding a fling's start velocity, distance and duration, with equality over all
 * three fields and a readable toString.
 */
package app.animation;

public final class FlingInfo {
   public final float distance;
   public final long duration;
   public final float initialVelocity;

   /**
    * Argument order is velocity, distance, duration, which differs from the field declaration
    * order.
    */
   public FlingInfo(float initialVelocity, float distance, long duration) {
      this.initialVelocity = initialVelocity;
      this.distance = distance;
      this.duration = duration;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlingInfo)) {
         return false;
      } else {
         FlingInfo info = (FlingInfo)other;
         // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
         // matches Float.hashCode so equal objects share a hash.
         if (Float.compare(this.initialVelocity, info.initialVelocity) != 0) {
            return false;
         } else if (Float.compare(this.distance, info.distance) != 0) {
            return false;
         } else {
            return this.duration == info.duration;
         }
      }
   }

   public final int hashCode() {
      // Folds the three field hashes together with multiplier 31, in constructor argument order.
      return (Float.hashCode(this.initialVelocity) * 31 + Float.hashCode(this.distance)) * 31 + Long.hashCode(this.duration);
   }

   public final String toString() {
      // Produces text such as FlingInfo(initialVelocity=1.5, distance=20.0, duration=300).
      StringBuilder builder = new StringBuilder("FlingInfo(initialVelocity=");
      builder.append(this.initialVelocity);
      builder.append(", distance=");
      builder.append(this.distance);
      builder.append(", duration=");
      builder.append(this.duration);
      builder.append(')');
      return builder.toString();
   }
}
