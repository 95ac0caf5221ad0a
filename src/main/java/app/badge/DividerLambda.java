package app.badge;

public final class DividerLambda implements D9.n {
   public final o0.p_2 modifier;
   public final int flags;
   public final long duration;
   public final boolean enabled;
   public final String label;
   public final float thickness;
   public final D9.a_2 onClick;
   public final int changedFlags;

   public DividerLambda(o0.p_2 modifier, int flags, long duration, boolean enabled, String label, float thickness, D9.a_2 onClick, int changedFlags) {
      super();
      this.modifier = modifier;
      this.flags = flags;
      this.duration = duration;
      this.enabled = enabled;
      this.label = label;
      this.thickness = thickness;
      this.onClick = onClick;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Here flags is an ordinary second argument. Only changedFlags, the last field, gets its low
      // bit set before going through c0.b_2.B.
      MediaComposablesKt.ClickableIcon(this.modifier, this.flags, this.duration, this.enabled, this.label, this.thickness, this.onClick, (c0.n) composer, c0.b_2.B(this.changedFlags | 1));
      return o9.A_2.a;
   }
}
