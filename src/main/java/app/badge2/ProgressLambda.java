/*
 * Holds one of two composable bodies, picked by the constructor used. Kind 0 shows a string
 * resource as Text whose alpha follows a Boolean MutableState, and kind 1 replays a
 * BundleFactory.Surface call. The fields are shared, so value is a MutableState for kind 0 and a
 * ComposableLambdaImpl for kind 1. Likewise, index is a string resource id for kind 0 but a
 * trailing int passed to Surface for kind 1.
 */
package app.badge2;

import app.badge.TextComponentsKt;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import surfaces.BundleFactory;

public final class ProgressLambda implements Function2 {
   public final int kind;
   public final long color;
   public final int index;
   public final Object value;

   /**
    * Sets kind 0; color becomes the Text color.
    */
   public ProgressLambda(int index, long color, MutableState value) {
      this.kind = 0;
      this.index = index;
      this.color = color;
      this.value = value;
   }

   public ProgressLambda(long color, ComposableLambdaImpl value, int tag, int index) {
      this.kind = 1;
      this.color = color;
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // The first argument is false only when changed & 3 is 2.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               // The state must hold a Boolean or the cast fails. True gives alpha 1; false gives
               // alpha 0, which hides the text while keeping its place in the layout.
               TextComponentsKt.Text(
                  StringResources_androidKt.stringResource(this.index, composer, 0),
                  AlphaKt.alpha(
                     Modifier.Companion, ((Boolean)((MutableState)this.value).getValue()).booleanValue() ? 1.0F : 0.0F
                  ),
                  this.color,
                  null,
                  0L,
                  0,
                  0,
                  0,
                  0,
                  null,
                  null,
                  composer,
                  0,
                  2040);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            // Fixed mask 49 for Surface; kind 1 does not read changedArg.
            int updated = RecomposeScopeImplKt.updateChangedFlags(49);
            ComposableLambdaImpl content = (ComposableLambdaImpl)this.value;
            int index = this.index;
            BundleFactory.Surface(this.color, content, composer, updated, index);
            return Unit.INSTANCE;
         }
      }
   }
}
