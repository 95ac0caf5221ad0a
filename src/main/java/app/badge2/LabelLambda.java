/*
 * Replays a ComponentsKt.ContentList call with the captured modifier, item list, layout scope,
 * horizontal and vertical padding and text style, returning Unit.
 */
package app.badge2;

import java.util.List;

import composed.LayoutScope;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

public final class LabelLambda implements Function2 {
   public final float horizontalPadding;
   public final List items;
   public final Modifier modifier;
   public final LayoutScope scope;
   public final TextStyle textStyle;
   public final float verticalPadding;

   public LabelLambda(Modifier modifier, List items, LayoutScope scope, float horizontalPadding, float verticalPadding, TextStyle textStyle, int tag) {
      this.modifier = modifier;
      this.items = items;
      this.scope = scope;
      this.horizontalPadding = horizontalPadding;
      this.verticalPadding = verticalPadding;
      this.textStyle = textStyle;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The mask is the constant 27649 rather than a captured value, so every replay passes the
      // same flags whatever invoke receives.
      int updated = RecomposeScopeImplKt.updateChangedFlags(27649);
      float verticalPadding = this.verticalPadding;
      TextStyle textStyle = this.textStyle;
      ComponentsKt.ContentList(this.modifier, this.items, this.scope, this.horizontalPadding, verticalPadding, textStyle, composer, updated);
      return Unit.INSTANCE;
   }
}
