package app.badge;

import app.badge2.AnimatedButtonStyle;

/**
 * Unlike its neighbours this class holds no flag words, because the constructor's last argument is
 * not stored.
 */
public final class SwitchLambda implements D9.n {
   public final D9.a_2 content;
   public final o0.p_2 modifier;
   public final Q.f_2 keyboard;
   public final AnimatedButtonStyle style;
   public final boolean checked;
   public final H.k_2 colors;
   public final Z.D_2 typography;
   public final k0.b_2 shape;
   public final long duration;
   public final boolean enabled;

   public SwitchLambda(D9.a_2 content, o0.p_2 modifier, Q.f_2 keyboard, AnimatedButtonStyle style, boolean checked, H.k_2 colors, Z.D_2 typography, k0.b_2 shape, long duration, boolean enabled, int changed) {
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
      // The flag argument is always the fixed 4097 passed through c0.b_2.B, whatever the caller
      // gave the constructor.
      MediaComposablesKt.ClickableTypedButton(this.content, this.modifier, this.keyboard, this.style, this.checked, this.colors, this.typography, this.shape, this.duration, this.enabled, (c0.n) composer, c0.b_2.B(4097));
      return o9.A_2.a;
   }
}
