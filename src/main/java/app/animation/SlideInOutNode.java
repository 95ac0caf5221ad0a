/*
 * Layout node that measures its child and, when isEnabled returns true, animates the reported
 * size, offset and inset through optional animations. It places the child with an alignment picked
 * from the enter or exit data. A lookahead pass records the measured size in lastSize, which later
 * passes use as the animation target, and C0 resets it. The alignment is resolved once per
 * transition run and cleared once the transition's current and target states match.
 */
package app.animation;

import B.D_2;
import B.I_2;
import B.Q_2;
import B.S_2;
import B.T_2;
import B.Y_2;
import B.Z_2;
import B.a0_2;
import B.c0_2;
import B.c_2;
import B.d0_2;
import B.j_2;
import B.n0_2;
import C.q0_2;

public final class SlideInOutNode extends IntrinsicMeasureNode {
   /**
    * Null while the transition is settled; set on the first measure after it starts and kept until
    * it settles again.
    */
   public o0.d_2 cachedAlignment;
   public final a0_2 enterAction;
   public c0_2 enterData;
   public final a0_2 exitAction;
   public d0_2 exitData;
   public D9.a_2 isEnabled;
   /**
    * PackedZero.ZERO marks that no lookahead size has been recorded yet.
    */
   public long lastSize;
   public S_2 measureState;
   public C.i0_2 offsetAnimation;
   public C.i0_2 sizeAnimation;
   public q0_2 transition;
   public C.i0_2 insetAnimation;

   public SlideInOutNode(q0_2 transition, C.i0_2 sizeAnimation, C.i0_2 offsetAnimation, C.i0_2 insetAnimation, c0_2 enterData, d0_2 exitData, D9.a_2 isEnabled, S_2 measureState) {
      this.transition = transition;
      this.sizeAnimation = sizeAnimation;
      this.offsetAnimation = offsetAnimation;
      this.insetAnimation = insetAnimation;
      this.enterData = enterData;
      this.exitData = exitData;
      this.isEnabled = isEnabled;
      this.measureState = measureState;
      this.lastSize = PackedZero.ZERO;
      l1.b_2.b(0, 0, 15);
      this.enterAction = new a0_2(this, 0);
      this.exitAction = new a0_2(this, 1);
   }

   public final o0.d_2 resolveAlignment() {
      o0.d_2 alignment;
      // Going from PreEnter to Visible prefers the enter alignment and falls back to the exit one;
      // any other change prefers exit, then enter. The result may be null.
      if (this.transition.f().a(Q_2.PreEnter, Q_2.Visible)) {
         I_2 enterAlignment = this.enterData.a.c;
         if (enterAlignment != null) {
            alignment = enterAlignment.a;
            if (alignment != null) {
               return alignment;
            }
         }

         I_2 exitAlignment = this.exitData.a.c;
         if (exitAlignment != null) {
            alignment = exitAlignment.a;
            return alignment;
         }

         return null;
      } else {
         I_2 exitAlignment = this.exitData.a.c;
         if (exitAlignment != null) {
            alignment = exitAlignment.a;
            if (alignment != null) {
               return alignment;
            }
         }

         I_2 enterAlignment = this.enterData.a.c;
         if (enterAlignment != null) {
            alignment = enterAlignment.a;
            return alignment;
         }

         return null;
      }
   }

   public final void C0() {
      this.lastSize = PackedZero.ZERO;
   }

   public final L0.L_2 c(L0.M_2 scope, L0.J_2 measurable, long constraints) {
      if (this.transition.c() == this.transition.d.getValue()) {
         this.cachedAlignment = null;
      } else if (this.cachedAlignment == null) {
         o0.d_2 resolved = this.resolveAlignment();
         o0.d_2 alignment = resolved;
         // When neither alignment exists, o0.c_2.a is cached instead, so resolution is not
         // repeated on every measure.
         if (resolved == null) {
            alignment = o0.c_2.a;
         }

         this.cachedAlignment = alignment;
      }

      boolean lookahead = scope.b0();
      p9.w_2 noLines = p9.w_2.a;
      // The lookahead pass places the child at its measured size without animating and records
      // that size for later passes.
      if (lookahead) {
         L0.W_2 placeable = measurable.y(constraints);
         // Width in the high 32 bits, height in the low 32 bits.
         long size = (long)placeable.a << 32 | placeable.b & 4294967295L;
         this.lastSize = size;
         return scope.x0((int)(size >> 32), (int)(4294967295L & size), noLines, new D_2(placeable, 1));
      }

      if ((Boolean)this.isEnabled.invoke()) {
         S_2 state = this.measureState;
         C.i0_2 firstLayerAnimation = state.a;
         c0_2 enter = state.d;
         d0_2 exit = state.e;
         // The first two layer values come from measureState.a and b, each given two T_2 targets
         // built from the same enter and exit data; a missing animation yields null.
         C.h0_2 firstLayerValue = firstLayerAnimation != null
            ? firstLayerAnimation.a(new T_2(enter, exit, 0), new T_2(enter, exit, 1))
            : null;
         C.i0_2 secondLayerAnimation = state.b;
         C.h0_2 secondLayerValue = secondLayerAnimation != null
            ? secondLayerAnimation.a(new T_2(enter, exit, 2), new T_2(enter, exit, 3))
            : null;
         if (state.c.c() == Q_2.PreEnter) {
            n0_2 exitSpec = exit.a;
         } else {
            n0_2 exitSpec = exit.a;
         }

         C.i0_2 thirdLayerAnimation = state.f;
         C.h0_2 thirdLayerValue = thirdLayerAnimation != null
            ? thirdLayerAnimation.a(c_2.t, new j_2(null, enter, exit, 2))
            : null;
         j_2 layerBlock = new j_2(firstLayerValue, secondLayerValue, thirdLayerValue, 1);
         L0.W_2 placeable = measurable.y(constraints);
         long measuredSize = (long)placeable.a << 32 | placeable.b & 4294967295L;
         long targetSize;
         // Uses the lookahead size as the animation target when one exists; otherwise it uses the
         // size just measured.
         if (!l1.l_2.a(this.lastSize, PackedZero.ZERO)) {
            targetSize = this.lastSize;
         } else {
            targetSize = measuredSize;
         }

         C.i0_2 sizeAnimation = this.sizeAnimation;
         C.h0_2 sizeValue;
         if (sizeAnimation != null) {
            Z_2 sizeTarget = new Z_2(this, targetSize, 0);
            sizeValue = sizeAnimation.a(this.enterAction, sizeTarget);
         } else {
            sizeValue = null;
         }

         // Reports the animated size when a size animation exists, otherwise the measured size,
         // passing either through l1.b_2.d with the constraints.
         long size = l1.b_2.d(constraints, sizeValue != null ? ((l1.l_2)sizeValue.getValue()).a : measuredSize);
         C.i0_2 offsetAnimation = this.offsetAnimation;
         long offset = offsetAnimation != null
            ? ((l1.j_2)offsetAnimation.a(c_2.v, new Z_2(this, targetSize, 1)).getValue()).a
            : 0L;
         C.i0_2 insetAnimation = this.insetAnimation;
         long inset;
         if (insetAnimation != null) {
            Z_2 insetTarget = new Z_2(this, targetSize, 2);
            inset = ((l1.j_2)insetAnimation.a(this.exitAction, insetTarget).getValue()).a;
         } else {
            inset = 0L;
         }

         o0.d_2 alignment = this.cachedAlignment;
         // The alignment maps the target size into the current size, left to right, and the inset
         // is combined with it via l1.j_2.c. With no cached alignment, only the inset counts.
         long alignedOffset = l1.j_2.c(alignment != null ? alignment.a(targetSize, size, l1.m_2.Ltr) : 0L, inset);
         return scope.x0((int)(size >> 32), (int)(size & 4294967295L), noLines, new Y_2(placeable, alignedOffset, offset, layerBlock, 0));
      }

      // When disabled, the child is measured and placed at its own size with no animation.
      L0.W_2 placeable = measurable.y(constraints);
      return scope.x0(placeable.a, placeable.b, noLines, new D_2(placeable, 2));
   }
}
