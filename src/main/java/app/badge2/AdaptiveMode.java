/*
 * A shared mode value built on ScanStateCollector, created once as INSTANCE with
 * DefaultStyle.INSTANCE at position 0. Equality depends on type alone, so every AdaptiveMode
 * equals every other whatever marker or position it was built with.
 */
package app.badge2;

import app.badge.ControlMarker;
import app.badge.DefaultStyle;

public final class AdaptiveMode extends ScanStateCollector {
   public static final AdaptiveMode INSTANCE;

   static {
      AdaptiveMode instance = new AdaptiveMode(DefaultStyle.INSTANCE, 0);
      INSTANCE = instance;
   }

   public AdaptiveMode(ControlMarker marker, int position) {
      super(marker, position);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean same;
         if (other instanceof AdaptiveMode) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }
   }

   @Override
   public final int hashCode() {
      // A fixed hash fits that rule, since all instances compare equal.
      return 717599837;
   }

   @Override
   public final String toString() {
      return "Adaptive";
   }
}
