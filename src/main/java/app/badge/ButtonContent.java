/*
 * Captures every argument of MediaComposablesKt.ContentButton together with two flag words, and
 * replays that call when invoked with a Composer. All seventeen fields are final and set once in
 * the constructor, so each invocation passes identical values apart from the Composer it is
 * handed.
 */
package app.badge;

import app.badge2.AnimatedButtonStyle;

public final class ButtonContent implements kotlin.jvm.functions.Function2 {
   public final kotlin.jvm.functions.Function0 content;
   public final androidx.compose.ui.Modifier modifier;
   public final v0.I_2 colors;
   public final AnimatedButtonStyle typography;
   public final androidx.compose.runtime.internal.ComposableLambdaImpl shape;
   public final boolean enabled;
   public final boolean checked;
   public final boolean pressed;
   public final boolean focused;
   public final boolean selected;
   public final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource;
   public final Z.D_2 border;
   public final kotlin.jvm.functions.Function3 onChange;
   public final float elevation;
   public final String label;
   /**
    * Example: with flags 6 the value handed to updateChangedFlags is 7, and with flags 7 it stays
    * 7.
    */
   public final int flags;
   public final int changedFlags;

   /**
    * Stores each argument as it is, in the order ContentButton takes them. Nothing is checked, so
    * a null is kept and handed on to ContentButton unchanged.
    */
   public ButtonContent(kotlin.jvm.functions.Function0 content, androidx.compose.ui.Modifier modifier, v0.I_2 colors, AnimatedButtonStyle typography, androidx.compose.runtime.internal.ComposableLambdaImpl shape, boolean enabled, boolean checked, boolean pressed, boolean focused, boolean selected, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, Z.D_2 border, kotlin.jvm.functions.Function3 onChange, float elevation, String label, int flags, int changedFlags) {
      super();
      this.content = content;
      this.modifier = modifier;
      this.colors = colors;
      this.typography = typography;
      this.shape = shape;
      this.enabled = enabled;
      this.checked = checked;
      this.pressed = pressed;
      this.focused = focused;
      this.selected = selected;
      this.interactionSource = interactionSource;
      this.border = border;
      this.onChange = onChange;
      this.elevation = elevation;
      this.label = label;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   /**
    * The second argument is never read. The first flag word goes in with its low bit set and the
    * second as stored, both through c0.b_2.B. The call's result is dropped and kotlin.Unit.INSTANCE is
    * returned.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer argument is cast to Composer, so invoking with any other object throws
      // ClassCastException before ContentButton runs.
      MediaComposablesKt.ContentButton(this.content, this.modifier, this.colors, this.typography, this.shape, this.enabled, this.checked, this.pressed, this.focused, this.selected, this.interactionSource, this.border, this.onChange, this.elevation, this.label, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags));
      return kotlin.Unit.INSTANCE;
   }
}
