package app.badge;

import app.badge2.AnimatedButtonStyle;

/**
 * Captures every argument of one ContentButton call so invoke can repeat that call later with
 * whatever composer it is handed.
 */
public final class ButtonContent implements D9.n {
   public final D9.a_2 content;
   public final o0.p_2 modifier;
   public final v0.I_2 colors;
   public final AnimatedButtonStyle typography;
   public final k0.b_2 shape;
   public final boolean enabled;
   public final boolean checked;
   public final boolean pressed;
   public final boolean focused;
   public final boolean selected;
   public final H.k_2 interactionSource;
   public final Z.D_2 border;
   public final D9.o onChange;
   public final float elevation;
   public final String label;
   public final int flags;
   public final int changedFlags;

   public ButtonContent(D9.a_2 content, o0.p_2 modifier, v0.I_2 colors, AnimatedButtonStyle typography, k0.b_2 shape, boolean enabled, boolean checked, boolean pressed, boolean focused, boolean selected, H.k_2 interactionSource, Z.D_2 border, D9.o onChange, float elevation, String label, int flags, int changedFlags) {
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
    * second as stored, both through c0.b_2.B. The call's result is dropped and o9.A_2.a is
    * returned.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      MediaComposablesKt.ContentButton(this.content, this.modifier, this.colors, this.typography, this.shape, this.enabled, this.checked, this.pressed, this.focused, this.selected, this.interactionSource, this.border, this.onChange, this.elevation, this.label, (c0.n) composer, c0.b_2.B(this.flags | 1), c0.b_2.B(this.changedFlags));
      return o9.A_2.a;
   }
}
