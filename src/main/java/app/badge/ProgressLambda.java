/*
 * Stores the arguments of MediaComposablesKt.PlayerControls and calls it again with them each time
 * it is invoked with a Composer, ignoring the changed argument.
 */
package app.badge;

import app.ui.model.ColorState;

public final class ProgressLambda implements kotlin.jvm.functions.Function2 {
   public final androidx.compose.ui.Modifier modifier;
   public final String tag;
   public final long duration;
   public final boolean indeterminate;
   public final float strokeWidth;
   public final String label;
   public final float size;
   public final ColorState colors;
   public final kotlin.jvm.functions.Function0 onFinished;
   /**
    * First flag word. Bit 0 is set and the result goes through updateChangedFlags before the call,
    * so 0 becomes 1 on the way in.
    */
   public final int flags;
   /**
    * Second flag word, passed to PlayerControls unchanged as the last argument.
    */
   public final int changedFlags;

   public ProgressLambda(androidx.compose.ui.Modifier modifier, String tag, long duration, boolean indeterminate, float strokeWidth, String label, float size, ColorState colors, kotlin.jvm.functions.Function0 onFinished, int flags, int changedFlags) {
      super();
      this.modifier = modifier;
      this.tag = tag;
      this.duration = duration;
      this.indeterminate = indeterminate;
      this.strokeWidth = strokeWidth;
      this.label = label;
      this.size = size;
      this.colors = colors;
      this.onFinished = onFinished;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer cast throws ClassCastException for any argument that is not a Composer.
      // kotlin.Unit.INSTANCE is returned once PlayerControls returns.
      MediaComposablesKt.PlayerControls(this.modifier, this.tag, this.duration, this.indeterminate, this.strokeWidth, this.label, this.size, this.colors, this.onFinished, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
