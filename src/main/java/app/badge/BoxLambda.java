/*
 * Holds the arguments for one of two composable calls and replays the chosen call when invoked
 * with a Composer. Kind 0 calls MediaComposablesKt.BoxItemContent and any other kind calls
 * ComponentsKt.ContentItem. Both calls receive the same modifier, state, width and content, and
 * the stored flags with bit 0 set and passed through updateChangedFlags.
 */
package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.BoxItem;
import app.ui.model.Item2;

public final class BoxLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final androidx.compose.ui.Modifier modifier;
   public final Item2 state;
   public final float width;
   public final Object content;
   public final int flags;

   /**
    * The kind parameter comes last here, but it is the value invoke switches on, and nothing
    * checks it against the types of state and content.
    */
   public BoxLambda(androidx.compose.ui.Modifier modifier, Item2 state, float width, Object content, int flags, int kind) {
      super();
      this.kind = kind;
      this.modifier = modifier;
      this.state = state;
      this.width = width;
      this.content = content;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // kind comes from the caller and decides the casts. Kind 0 expects a BoxItem state and androidx.compose.foundation.shape.RoundedCornerShape
      // content; others expect an androidx.compose.ui.Modifier modifier and androidx.compose.ui.text.TextStyle content. A mismatch throws
      // ClassCastException.
      switch (this.kind) {
         case 0:
            // The changed argument of invoke is never read. With flags 0, for example,
            // updateChangedFlags receives 1.
            MediaComposablesKt.BoxItemContent(this.modifier, (BoxItem) this.state, this.width, (androidx.compose.foundation.shape.RoundedCornerShape) this.content, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
            return kotlin.Unit.INSTANCE;
         default:
            ComponentsKt.ContentItem((androidx.compose.ui.Modifier) this.modifier, this.state, this.width, (androidx.compose.ui.text.TextStyle) this.content, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
            return kotlin.Unit.INSTANCE;
      }
   }
}
