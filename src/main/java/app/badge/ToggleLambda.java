/*
 * Replays MediaComposablesKt.FadeVisibility with a captured boolean, modifier and long whenever it
 * is invoked with a Composer.
 */
package app.badge;

public final class ToggleLambda implements kotlin.jvm.functions.Function2 {
   public final boolean value;
   public final androidx.compose.ui.Modifier modifier;
   public final long duration;
   public final int flags;
   public final int changedFlags;

   public ToggleLambda(boolean value, androidx.compose.ui.Modifier modifier, long duration, int flags, int changedFlags) {
      super();
      this.value = value;
      this.modifier = modifier;
      this.duration = duration;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // flags gets bit 0 set and goes through updateChangedFlags. changedFlags is passed
      // unchanged, and the changed argument is ignored.
      MediaComposablesKt.FadeVisibility(this.value, this.modifier, this.duration, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
