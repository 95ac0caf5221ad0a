/*
 * Composable body that draws a fixed-size focusable button whose inner content is a ContentBody,
 * then a ProgressLambda text under the current default text style. The visible holder goes to both
 * children, so a change to it reaches the button content and the text alike, while focused goes
 * only to the button content. When the composer allows skipping, neither child is drawn and the
 * group is skipped.
 */
package app.badge2;

import androidx.compose.foundation.layout.d_2;

import app.badge.TextComponentsKt;
import app.compose4.Colors;
import app.compose4.CompositionDefaults;
import app.ui.model.ColorState;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.text.TextStyle;

public final class ContentLambda implements Function2 {
   public final int count;
   public final int iconRes;
   public final long duration;
   public final Function0 onClick;
   public final ColorState colors;
   public final boolean enabled;
   public final RoundedCornerShape shape;
   /**
    * This class never reads it; the holder is handed to both the button content and the progress
    * text.
    */
   public final MutableState visible;
   public final MutableState focused;
   public final InteractionSource interactionSource;

   public ContentLambda(
      Function0 onClick,
      RoundedCornerShape shape,
      boolean enabled,
      InteractionSource interactionSource,
      int iconRes,
      ColorState colors,
      MutableState visible,
      MutableState focused,
      int count,
      long duration) {
      this.onClick = onClick;
      this.shape = shape;
      this.enabled = enabled;
      this.interactionSource = interactionSource;
      this.iconRes = iconRes;
      this.colors = colors;
      this.visible = visible;
      this.focused = focused;
      this.count = count;
      this.duration = duration;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      boolean shouldRender;
      // shouldRender is false only when changed & 3 is 2. For example, changed 6 (binary 110)
      // gives 2, while changed 5 gives 1 and passes true.
      if ((changed & 3) != 2) {
         shouldRender = true;
      } else {
         shouldRender = false;
      }

      if (composer.shouldExecute(shouldRender, changed & 1)) {
         Modifier sizedModifier = d_2.k(d_2.b(Modifier.Companion, 42), 52);
         MutableState focused = this.focused;
         int iconRes = this.iconRes;
         ColorState colors = this.colors;
         MutableState visible = this.visible;
         // The integer key and the true flag go to composableLambda so Compose can keep this
         // lambda across recompositions.
         ComposableLambda content = ComposableLambdaKt.composableLambda(composer, 1757299886, true, new ContentBody(iconRes, colors, visible, focused));
         InteractionSource interactionSource = this.interactionSource;
         // The fourth and seventh arguments are null, and the two trailing ints are fixed masks
         // rather than values derived from changed.
         ComponentsKt.FocusableButton(
            this.onClick, sizedModifier, this.shape, null, this.enabled, interactionSource, null, content, composer, 100663344, 168
         );
         // The text style comes from whatever Colors the LocalDefaultColors composition local
         // holds at this point in the tree.
         TextStyle textStyle = ((Colors)composer.consume(CompositionDefaults.LocalDefaultColors)).getTextStyle();
         int count = this.count;
         long duration = this.duration;
         // ProgressLambda receives count as its string resource id, duration as its text color,
         // and visible to set its alpha.
         TextComponentsKt.ProvideTextStyle(
            textStyle, ComposableLambdaKt.composableLambda(composer, -1276566156, true, new ProgressLambda(count, duration, visible)), composer, 48
         );
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
