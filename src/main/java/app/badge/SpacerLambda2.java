/*
 * Captures the arguments of MediaComposablesKt.OuterShadow, including a ShadowSpec and a
 * ComposableLambdaImpl, and repeats the call on each invoke with the Composer given.
 */
package app.badge;

import app.ui.shadow.ShadowSpec;

public final class SpacerLambda2 implements kotlin.jvm.functions.Function2 {
   public final androidx.compose.ui.Modifier modifier;
   /**
    * A long passed to OuterShadow as its second argument. This class neither unpacks it nor
    * changes it.
    */
   public final long size;
   public final float width;
   public final float height;
   public final float depth;
   public final ShadowSpec shape;
   public final androidx.compose.runtime.internal.ComposableLambdaImpl colors;
   public final int flags;
   public final int changedFlags;

   public SpacerLambda2(androidx.compose.ui.Modifier modifier, long size, float width, float height, float depth, ShadowSpec shape, androidx.compose.runtime.internal.ComposableLambdaImpl colors, int flags, int changedFlags) {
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
      // Only flags gets bit 0 set and goes through updateChangedFlags. changedFlags goes last,
      // unchanged, and the changed argument is ignored.
      MediaComposablesKt.OuterShadow(this.modifier, this.size, this.width, this.height, this.depth, this.shape, this.colors, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
