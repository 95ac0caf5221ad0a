/*
 * Bundles the given border and shape values with an elevation held in a c0.Y_2 and a
 * CoroutineScopeHolder wrapping n.m.
 */
package app.animation;

import B.c0_2;
import B.d0_2;
import B.n;

public final class TransitionSpec {
   public final c0_2 border;
   public final c0.Y_2 elevation;
   public final CoroutineScopeHolder holder;
   public final d0_2 shape;

   public TransitionSpec(c0_2 border, d0_2 shape, float elevation, int mask) {
      int defaultValue = androidx.compose.animation.a_2.b;
      n m = n.m;
      CoroutineScopeHolder holder = new CoroutineScopeHolder(m);
      float resolvedElevation = elevation;
      // Bit 4 of mask overrides the passed elevation with 0.
      if ((mask & 4) != 0) {
         resolvedElevation = 0.0F;
      }

      this.border = border;
      this.shape = shape;
      this.elevation = new c0.Y_2(resolvedElevation);
      this.holder = holder;
   }
}
