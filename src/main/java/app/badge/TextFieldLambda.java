/*
 * Captures the arguments of MediaComposablesKt.ChoiceRow together with two flag words and replays
 * that call whenever it is invoked with a Composer. The fields are final and set once, so each
 * replay passes the same eleven values along with the Composer.
 */
package app.badge;

import app.badge2.AdaptiveLargeSize;
import app.badge2.AdaptiveXLargeSize;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
   public final kotlin.jvm.functions.Function0 leading;
   public final kotlin.jvm.functions.Function0 trailing;
   public final CharSequence value;
   public final long id;
   /**
    * Holds a RoundedCornerShape, passed fifth, between id and visual.
    */
   public final androidx.compose.foundation.shape.RoundedCornerShape keyboard;
   public final AdaptiveLargeSize visual;
   public final AdaptiveXLargeSize style;
   public final kotlin.jvm.functions.Function3 onValueChange;
   public final kotlin.jvm.functions.Function3 onFocus;
   public final androidx.compose.ui.Modifier modifier;
   public final boolean singleLine;
   /**
    * Bit 0 is set on this word before it goes through updateChangedFlags, so 10, for example, goes
    * in as 11.
    */
   public final int flags;
   /**
    * Goes through updateChangedFlags with no bit added, unlike flags.
    */
   public final int changedFlags;

   public TextFieldLambda(kotlin.jvm.functions.Function0 leading, kotlin.jvm.functions.Function0 trailing, CharSequence value, long id, androidx.compose.foundation.shape.RoundedCornerShape keyboard, AdaptiveLargeSize visual, AdaptiveXLargeSize style, kotlin.jvm.functions.Function3 onValueChange, kotlin.jvm.functions.Function3 onFocus, androidx.compose.ui.Modifier modifier, boolean singleLine, int flags, int changedFlags) {
      super();
      this.leading = leading;
      this.trailing = trailing;
      this.value = value;
      this.id = id;
      this.keyboard = keyboard;
      this.visual = visual;
      this.style = style;
      this.onValueChange = onValueChange;
      this.onFocus = onFocus;
      this.modifier = modifier;
      this.singleLine = singleLine;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The changed argument is not read, and kotlin.Unit.INSTANCE is returned after ChoiceRow
      // returns.
      MediaComposablesKt.ChoiceRow(this.leading, this.trailing, this.value, this.id, this.keyboard, this.visual, this.style, this.onValueChange, this.onFocus, this.modifier, this.singleLine, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags));
      return kotlin.Unit.INSTANCE;
   }
}
