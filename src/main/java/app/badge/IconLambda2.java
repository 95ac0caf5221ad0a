package app.badge;

/**
 * Stores the arguments of one PainterIcon call so invoke can replay it. Only the first flag word
 * gets its low bit set; the second is passed raw.
 */
public final class IconLambda2 implements D9.n {
   public final A0.c_2 icon;
   public final o0.p_2 modifier;
   public final float size;
   public final String description;
   public final long duration;
   public final int flags;
   public final int changedFlags;

   public IconLambda2(A0.c_2 icon, o0.p_2 modifier, float size, String description, long duration, int flags, int changedFlags) {
      super();
      this.icon = icon;
      this.modifier = modifier;
      this.size = size;
      this.description = description;
      this.duration = duration;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      BadgeIconKt.PainterIcon(this.icon, this.modifier, this.size, this.description, this.duration, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
      return o9.A_2.a;
   }
}
