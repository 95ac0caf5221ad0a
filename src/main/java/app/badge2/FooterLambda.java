/*
 * Replays a ComponentsKt.FocusableCard call with the captured width, height, selection, modifier,
 * enabled flag, colors, click handler and focus requester, and returns Unit. No changed mask is
 * captured, and the second argument of invoke is not read.
 */
package app.badge2;

import app.ui.model.ColorState;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FooterLambda implements Function2 {
   public final ColorState colors;
   public final Function0 onClick;
   public final FocusRequester focusRequester;
   public final boolean enabled;
   public final int height;
   public final Modifier modifier;
   public final boolean selected;
   public final int width;

   public FooterLambda(
      int width,
      int height,
      boolean selected,
      Modifier modifier,
      boolean enabled,
      ColorState colors,
      Function0 onClick,
      FocusRequester focusRequester,
      int tag) {
      this.width = width;
      this.height = height;
      this.selected = selected;
      this.modifier = modifier;
      this.enabled = enabled;
      this.colors = colors;
      this.onClick = onClick;
      this.focusRequester = focusRequester;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The mask is built from the constant 1 alone, so every replay passes updateChangedFlags(1)
      // whatever flags the first call had.
      int updated = RecomposeScopeImplKt.updateChangedFlags(1);
      Function0 onClick = this.onClick;
      FocusRequester focusRequester = this.focusRequester;
      ComponentsKt.FocusableCard(
         this.width, this.height, this.selected, this.modifier, this.enabled, this.colors, onClick, focusRequester, composer, updated
      );
      return Unit.INSTANCE;
   }
}
