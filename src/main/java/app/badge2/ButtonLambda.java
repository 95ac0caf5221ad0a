/*
 * Captures the arguments of one ComponentsKt.ClickableSurface call so Compose can run it again:
 * invoking it with a Composer forwards each captured value in the same order and returns Unit. The
 * second argument of invoke is not read; the changed mask comes only from the captured field.
 */
package app.badge2;

import app.ui.model.ColorState;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

public final class ButtonLambda implements Function2 {
   public final long backgroundColor;
   public final boolean enabled;
   public final ColorState colors;
   public final Function0 onClick;
   public final int elevation;
   /**
    * Changed mask recorded when the lambda was created; it is fed in again on every replay.
    */
   public final int changed;
   public final InteractionSource interactionSource;
   public final Modifier modifier;
   public final int padding;
   public final RoundedCornerShape shape;

   public ButtonLambda(
      Function0 onClick,
      Modifier modifier,
      RoundedCornerShape shape,
      boolean enabled,
      InteractionSource interactionSource,
      long backgroundColor,
      ColorState colors,
      int elevation,
      int padding,
      int changed
   ) {
      this.onClick = onClick;
      this.modifier = modifier;
      this.shape = shape;
      this.enabled = enabled;
      this.interactionSource = interactionSource;
      this.backgroundColor = backgroundColor;
      this.colors = colors;
      this.elevation = elevation;
      this.padding = padding;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Bit 0 is forced on before the mask goes through Compose's updateChangedFlags, so a
      // captured 6 becomes updateChangedFlags(7) and a captured 7 stays 7.
      int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      int elevation = this.elevation;
      int padding = this.padding;
      ComponentsKt.ClickableSurface(
         this.onClick, this.modifier, this.shape, this.enabled, this.interactionSource, this.backgroundColor, this.colors, elevation, padding, composer, updated
      );
      return Unit.INSTANCE;
   }
}
