/*
 * Captures the arguments of MediaComposablesKt.ClickableIcon and repeats that call each time it is
 * invoked with a Composer, returning kotlin.Unit.INSTANCE.
 */
package app.badge;

public final class DividerLambda implements kotlin.jvm.functions.Function2 {
   public final androidx.compose.ui.Modifier modifier;
   /**
    * A plain int handed to ClickableIcon as its second argument. It is not altered; only
    * changedFlags is changed before the call.
    */
   public final int flags;
   public final long duration;
   public final boolean enabled;
   public final String label;
   public final float thickness;
   public final kotlin.jvm.functions.Function0 onClick;
   public final int changedFlags;

   public DividerLambda(androidx.compose.ui.Modifier modifier, int flags, long duration, boolean enabled, String label, float thickness, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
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
      // The changed argument is unused. changedFlags gains bit 0 and is passed through
      // updateChangedFlags, so 8, for example, goes in as 9.
      MediaComposablesKt.ClickableIcon(this.modifier, this.flags, this.duration, this.enabled, this.label, this.thickness, this.onClick, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
      return kotlin.Unit.INSTANCE;
   }
}
