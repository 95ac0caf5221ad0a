package app.badge2;

import composed.Modifier;
import core.Unit;
import functions.Function1;
import functions.Function2;
import interaction.InteractionSource;
import runtime.Composer;
import runtime.ComposerUtils;
import shapes.CornerShape;

/**
 * Restart lambda that calls CheckboxWithText again with the arguments captured from its previous
 * call. The incoming changedArg is never read.
 */
public final class IconLambda implements Function2 {
   public final int changed;
   public final boolean checked;
   public final boolean enabled;
   public final InteractionSource interactionSource;
   public final Function1 onCheckedChange;
   public final Modifier modifier;
   public final CornerShape shape;
   public final FixedSmallSize size;
   public final String text;

   public IconLambda(
      Function1 onCheckedChange, Modifier modifier, CornerShape shape, FixedSmallSize size, String text, boolean checked, boolean enabled, InteractionSource interactionSource, int changed
   ) {
      this.onCheckedChange = onCheckedChange;
      this.modifier = modifier;
      this.shape = shape;
      this.size = size;
      this.text = text;
      this.checked = checked;
      this.enabled = enabled;
      this.interactionSource = interactionSource;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Bit 0 is ORed into the captured changed value before updateChangedFlags. All other
      // arguments pass through as captured.
      int updated = ComposerUtils.updateChangedFlags(this.changed | 1);
      boolean enabled = this.enabled;
      InteractionSource interactionSource = this.interactionSource;
      ComponentsKt.CheckboxWithText(
         this.onCheckedChange, this.modifier, this.shape, this.size, this.text, this.checked, enabled, interactionSource, composer, updated
      );
      return Unit.INSTANCE;
   }
}
