/*
 * Replays MediaComposablesKt.LockIndicator with its captured track, modifier, two floats and shape
 * whenever it is invoked with a Composer. The kind field, supplied by the caller, selects a switch
 * branch. Both branches make the identical call, so every kind composes the same thing.
 */
package app.badge;

import app.ui.model.LockState;

public final class SliderLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final LockState track;
   public final androidx.compose.ui.Modifier modifier;
   public final float min;
   public final float max;
   public final androidx.compose.foundation.shape.RoundedCornerShape shape;
   /**
    * flags gets bit 0 set and goes through updateChangedFlags, while changedFlags is passed to
    * LockIndicator as it is.
    */
   public final int flags;
   public final int changedFlags;

   public SliderLambda(LockState track, androidx.compose.ui.Modifier modifier, float min, float max, androidx.compose.foundation.shape.RoundedCornerShape shape, int flags, int changedFlags, int kind) {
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
            // The changed argument of invoke is never read. For example, flags 4 reaches
            // updateChangedFlags as 5.
            MediaComposablesKt.LockIndicator(this.track, this.modifier, this.min, this.max, this.shape, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
            return kotlin.Unit.INSTANCE;
         default:
            MediaComposablesKt.LockIndicator(this.track, this.modifier, this.min, this.max, this.shape, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
            return kotlin.Unit.INSTANCE;
      }
   }
}
