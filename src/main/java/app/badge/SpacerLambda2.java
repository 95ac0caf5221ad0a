package app.badge;

import app.ui.shadow.ShadowSpec;

/**
 * Stores the arguments of one OuterShadow call so invoke can repeat it with the composer it is
 * handed.
 */
public final class SpacerLambda2 implements D9.n {
   public final o0.p_2 modifier;
   public final long size;
   public final float width;
   public final float height;
   public final float depth;
   public final ShadowSpec shape;
   public final k0.b_2 colors;
   public final int flags;
   public final int changedFlags;

   public SpacerLambda2(o0.p_2 modifier, long size, float width, float height, float depth, ShadowSpec shape, k0.b_2 colors, int flags, int changedFlags) {
      super();
      this.modifier = modifier;
      this.size = size;
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.shape = shape;
      this.colors = colors;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // flags is forwarded with its low bit set, and changedFlags as stored.
      MediaComposablesKt.OuterShadow(this.modifier, this.size, this.width, this.height, this.depth, this.shape, this.colors, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
      return o9.A_2.a;
   }
}
