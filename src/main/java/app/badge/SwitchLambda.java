/*
 * Holds ten arguments of MediaComposablesKt.ClickableTypedButton and calls it again with them on
 * each invoke, handing over the Composer it is given.
 */
package app.badge;

import app.badge2.AnimatedButtonStyle;

public final class SwitchLambda implements kotlin.jvm.functions.Function2 {
   public final kotlin.jvm.functions.Function0 content;
   public final androidx.compose.ui.Modifier modifier;
   public final androidx.compose.foundation.shape.RoundedCornerShape keyboard;
   public final AnimatedButtonStyle style;
   public final boolean checked;
   /**
    * Holds a MutableInteractionSource, passed to ClickableTypedButton as the sixth argument.
    */
   public final androidx.compose.foundation.interaction.MutableInteractionSource colors;
   public final Z.D_2 typography;
   public final androidx.compose.runtime.internal.ComposableLambdaImpl shape;
   public final long duration;
   public final boolean enabled;

   /**
    * The changed parameter is accepted but not stored, so no flag value from the caller reaches
    * invoke.
    */
   public SwitchLambda(kotlin.jvm.functions.Function0 content, androidx.compose.ui.Modifier modifier, androidx.compose.foundation.shape.RoundedCornerShape keyboard, AnimatedButtonStyle style, boolean checked, androidx.compose.foundation.interaction.MutableInteractionSource colors, Z.D_2 typography, androidx.compose.runtime.internal.ComposableLambdaImpl shape, long duration, boolean enabled, int changed) {
      super();
      this.content = content;
      this.modifier = modifier;
      this.keyboard = keyboard;
      this.style = style;
      this.checked = checked;
      this.colors = colors;
      this.typography = typography;
      this.shape = shape;
      this.duration = duration;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // A fixed value goes through updateChangedFlags, and the changed argument of invoke is
      // ignored as well, so every call passes the same flag word whatever the caller supplies.
      MediaComposablesKt.ClickableTypedButton(this.content, this.modifier, this.keyboard, this.style, this.checked, this.colors, this.typography, this.shape, this.duration, this.enabled, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(4097));
      return kotlin.Unit.INSTANCE;
   }
}
