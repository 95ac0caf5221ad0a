/*
 * Animates a packed color value by handing the color, a converter and a spec to C.h_2.c under the
 * label ColorAnimation. The converter is remembered through the composer and keyed on the value's
 * color space.
 */
package app.animation;

import B.J_2;
import B.c_2;
import C.u0_2;
import C.v0_2;
import C.w0_2;
import c0.R0_2;

public abstract class ColorTransitions {
   public static final C.W_2 DefaultColorSpec;

   static {
      DefaultColorSpec = C.d_2.n(7, null);
   }

   public static final R0_2 rememberColorAnimation(long color, u0_2 spec, c0.n composer, int changed, int mask) {
      C.l_2 animationSpec;
      // Bit 2 of mask selects DefaultColorSpec; otherwise the passed spec is used.
      if ((mask & 2) != 0) {
         animationSpec = DefaultColorSpec;
      } else {
         animationSpec = spec;
      }

      boolean spaceChanged = composer.g(v0.q_2.f(color));
      Object cached = composer.H();
      // Build a new converter when the color space changes or nothing is remembered yet.
      if (spaceChanged || cached == c0.j_2.a) {
         w0.c_2 colorSpace = v0.q_2.f(color);
         c_2 forward = c_2.p;
         J_2 backward = new J_2(colorSpace, 0);
         v0_2 defaultConverter = w0_2.a;
         v0_2 created = new v0_2(forward, backward);
         // Stores the new converter in the composer, so a later call with an unchanged color space
         // finds it through H() and skips rebuilding it.
         composer.e0(created);
         cached = created;
      }

      v0_2 converter = (v0_2)cached;
      // changed << 3 & 896 keeps only bits 7 to 9 of the shifted flags; for example, changed 48
      // becomes 384.
      return C.h_2.c(new v0.q_2(color), converter, animationSpec, null, "ColorAnimation", null, composer, changed << 3 & 896, 8);
   }
}
