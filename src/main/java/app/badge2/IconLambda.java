/*
 * Replays a ComponentsKt.CheckboxWithText call with the captured check handler, modifier, shape,
 * size, text, checked and enabled flags and interaction source, returning Unit. The second
 * argument of invoke is not read; the flags come from the captured changed field.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

public final class IconLambda implements Function2 {
   public final int changed;
   public final boolean checked;
   public final boolean enabled;
   public final InteractionSource interactionSource;
   public final Function1 onCheckedChange;
   public final Modifier modifier;
   public final RoundedCornerShape shape;
   public final FixedSmallSize size;
   public final String text;

   public IconLambda(
      Function1 onCheckedChange, Modifier modifier, RoundedCornerShape shape, FixedSmallSize size, String text, boolean checked, boolean enabled, InteractionSource interactionSource, int changed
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
      // Bit 0 is set on the captured mask before updateChangedFlags, so 0 becomes 1 and 3 stays 3.
      int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      boolean enabled = this.enabled;
      InteractionSource interactionSource = this.interactionSource;
      ComponentsKt.CheckboxWithText(
         this.onCheckedChange, this.modifier, this.shape, this.size, this.text, this.checked, enabled, interactionSource, composer, updated
      );
      return Unit.INSTANCE;
   }
}
