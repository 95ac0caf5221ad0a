package app.badge;

/**
 * Captures the arguments of one LabeledValue call so invoke can replay it with the composer it is
 * given.
 */
public final class ImageLambda implements D9.n {
   public final String label;
   public final String description;
   public final o0.m_2 painter;
   public final Y0.J_2 modifier;
   public final Y0.J_2 alignment;
   public final int contentScale;
   public final int alpha;
   public final D9.k_2 onClick;
   public final int flags;
   public final int changedFlags;

   public ImageLambda(String label, String description, o0.m_2 painter, Y0.J_2 modifier, Y0.J_2 alignment, int contentScale, int alpha, D9.k_2 onClick, int flags, int changedFlags) {
      super();
      this.label = label;
      this.description = description;
      this.painter = painter;
      this.modifier = modifier;
      this.alignment = alignment;
      this.contentScale = contentScale;
      this.alpha = alpha;
      this.onClick = onClick;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Only the first flag word gets its low bit set; changedFlags is passed raw.
      MediaComposablesKt.LabeledValue(this.label, this.description, this.painter, this.modifier, this.alignment, this.contentScale, this.alpha, this.onClick, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
      return o9.A_2.a;
   }
}
