package app.badge;

/**
 * Replays one FadeVisibility call. The first flag word gets its low bit set and the second passes
 * through raw.
 */
public final class ToggleLambda implements D9.n {
   public final boolean value;
   public final o0.p_2 modifier;
   public final long duration;
   public final int flags;
   public final int changedFlags;

   public ToggleLambda(boolean value, o0.p_2 modifier, long duration, int flags, int changedFlags) {
      super();
      this.value = value;
      this.modifier = modifier;
      this.duration = duration;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      MediaComposablesKt.FadeVisibility(this.value, this.modifier, this.duration, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
      return o9.A_2.a;
   }
}
