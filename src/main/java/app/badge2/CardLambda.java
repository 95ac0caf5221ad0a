/*
 * Composable body that draws one MediaComposablesKt.CheckboxItem from captured state each time it
 * runs, or skips its group when the composer allows. The shape, size, label, checked flag,
 * modifier, interaction source and enabled flag are passed through as stored.
 */
package app.badge2;

import app.badge.MediaComposablesKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.shape.RoundedCornerShape;

public final class CardLambda implements Function2 {
   public final boolean checked;
   public final boolean enabled;
   public final String label;
   public final InteractionSource interactionSource;
   public final Function1 onCheckedChange;
   public final Modifier modifier;
   public final RoundedCornerShape shape;
   public final FixedSmallSize size;

   public CardLambda(
      Function1 onCheckedChange, RoundedCornerShape shape, FixedSmallSize size, String label, boolean checked, Modifier modifier, InteractionSource interactionSource, boolean enabled
   ) {
      this.onCheckedChange = onCheckedChange;
      this.shape = shape;
      this.size = size;
      this.label = label;
      this.checked = checked;
      this.modifier = modifier;
      this.interactionSource = interactionSource;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The first argument is false only when the low two bits of changed equal 2: changed 2
      // passes (false, 0) and changed 3 passes (true, 1).
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         boolean enabled = this.enabled;
         // The eighth argument is always false, and the mask is the fixed 197120 rather than a
         // value derived from changed.
         MediaComposablesKt.CheckboxItem(
            this.onCheckedChange, this.shape, this.size, this.label, this.checked, this.modifier, this.interactionSource, false, enabled, composer, 197120
         );
      } else {
         // Skipping keeps what this group composed last time.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
