/*
 * Builds shared animation specs and one vector converter once in the static block. It also offers
 * two factories that wrap a spec in the same nested constructor chain and differ only in the outer
 * type they return.
 */
package app.animation;

import B.c0_2;
import B.c_2;
import B.d0_2;
import B.e0_2;
import B.n0_2;
import C.u0_2;
import C.v0_2;
import C.w0_2;

public abstract class AnimationDefaults {
   public static final C.W_2 defaultOffsetSpec;
   public static final C.W_2 defaultSizeSpec;
   public static final C.W_2 defaultSnapSpec;
   public static final v0_2 vectorConverter;

   static {
      c_2 first = c_2.r;
      c_2 second = c_2.s;
      v0_2 defaultConverter = w0_2.a;
      vectorConverter = new v0_2(first, second);
      defaultSnapSpec = C.d_2.n(5, null);
      long one = 1;
      // Puts 1 in both the high and low 32 bits, giving 0x0000000100000001, which the offset and
      // size specs below wrap in different types.
      long packedOne = one & 4294967295L | one << 32;
      defaultOffsetSpec = C.d_2.n(1, new l1.j_2(packedOne));
      defaultSizeSpec = C.d_2.n(1, new l1.l_2(packedOne));
   }

   public static c0_2 createVectorAnimatable(u0_2 spec, int mask) {
      // Bit 1 of mask replaces the given spec with a fresh C.d_2.n(5, null); with mask 0 the
      // caller's spec is used.
      C.A_2 animationSpec = (mask & 1) != 0 ? C.d_2.n(5, null) : spec;
      return new c0_2(new n0_2(new e0_2(animationSpec), null, null, null, null, 62));
   }

   public static d0_2 createOffsetAnimatable(u0_2 spec, int mask) {
      C.A_2 animationSpec = (mask & 1) != 0 ? C.d_2.n(5, null) : spec;
      return new d0_2(new n0_2(new e0_2(animationSpec), null, null, null, null, 62));
   }
}
