/*
 * Answers each of four size queries by calling a matching method on the measurable with the same
 * size and ignoring the scope, so subclasses such as SlideInOutNode inherit these answers.
 */
package app.animation;

import L0.J_2;
import N0.O_2;
import N0.x_2;

public abstract class IntrinsicMeasureNode extends o0.o implements x_2 {
   public final int Q(O_2 scope, J_2 measurable, int size) {
      return measurable.t(size);
   }

   public final int U(O_2 scope, J_2 measurable, int size) {
      return measurable.u(size);
   }

   public final int p(O_2 scope, J_2 measurable, int size) {
      return measurable.c(size);
   }

   public final int w0(O_2 scope, J_2 measurable, int size) {
      return measurable.Q(size);
   }
}
