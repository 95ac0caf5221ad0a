package app.badge;

import app.ui.model.LockState;

/**
 * kind comes from the caller, yet both branches of invoke make the identical LockIndicator call,
 * so its value does not change behaviour.
 */
public final class SliderLambda implements D9.n {
   public final int kind;
   public final LockState track;
   public final o0.p_2 modifier;
   public final float min;
   public final float max;
   public final Q.f_2 shape;
   public final int flags;
   public final int changedFlags;

   public SliderLambda(LockState track, o0.p_2 modifier, float min, float max, Q.f_2 shape, int flags, int changedFlags, int kind) {
      super();
      this.kind = kind;
      this.track = track;
      this.modifier = modifier;
      this.min = min;
      this.max = max;
      this.shape = shape;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            // Only the first flag word gets its low bit set; the second is passed raw.
            MediaComposablesKt.LockIndicator(this.track, this.modifier, this.min, this.max, this.shape, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
            return o9.A_2.a;
         default:
            MediaComposablesKt.LockIndicator(this.track, this.modifier, this.min, this.max, this.shape, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
            return o9.A_2.a;
      }
   }
}
