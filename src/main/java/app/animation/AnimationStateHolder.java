/*
 * Holds one state field whose start value is an l1.l_2 built on 0L.
 */
package app.animation;

import B.F_2;

public final class AnimationStateHolder implements F_2 {
   public final c0.c0_2 state$delegate = c0.b_2.t(new l1.l_2(0L));
}
