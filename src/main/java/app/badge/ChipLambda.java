/*
 * Replays a MediaComposablesKt.ChoiceButton call with thirteen captured arguments, in one of two
 * modes fixed by which constructor built the object. The constructor with a trailing int sets kind
 * 0, which calls ChoiceButton on every invoke. The shorter constructor sets kind 1, which reads
 * the changed argument as an Integer and lets the Composer decide between calling ChoiceButton and
 * skipping to the end of its group.
 */
package app.badge;

import app.badge2.AdaptiveLargeSize;
import app.badge2.AdaptiveMediumSize;
import app.badge2.AdaptiveXLargeSize;

public final class ChipLambda implements kotlin.jvm.functions.Function2 {
   /**
    * Set only by the constructors: 1 by the thirteen-argument form and 0 by the form with variant.
    * invoke treats any value other than 0 like 1.
    */
   public final int kind;
   public final kotlin.jvm.functions.Function0 leading;
   public final kotlin.jvm.functions.Function0 trailing;
   public final CharSequence label;
   public final long duration;
   public final boolean enabled;
   public final androidx.compose.foundation.shape.RoundedCornerShape shape;
   public final AdaptiveMediumSize colors;
   public final AdaptiveLargeSize border;
   public final AdaptiveXLargeSize elevation;
   public final kotlin.jvm.functions.Function3 onClick;
   public final kotlin.jvm.functions.Function3 onLongClick;
   public final androidx.compose.ui.Modifier modifier;
   public final boolean selected;

   public ChipLambda(kotlin.jvm.functions.Function0 leading, kotlin.jvm.functions.Function0 trailing, CharSequence label, long duration, boolean enabled, androidx.compose.foundation.shape.RoundedCornerShape shape, AdaptiveMediumSize colors, AdaptiveLargeSize border, AdaptiveXLargeSize elevation, kotlin.jvm.functions.Function3 onClick, kotlin.jvm.functions.Function3 onLongClick, androidx.compose.ui.Modifier modifier, boolean selected) {
      super();
      this.kind = 1;
      this.leading = leading;
      this.trailing = trailing;
      this.label = label;
      this.duration = duration;
      this.enabled = enabled;
      this.shape = shape;
      this.colors = colors;
      this.border = border;
      this.elevation = elevation;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.modifier = modifier;
      this.selected = selected;
   }

   /**
    * The variant argument is never stored or read. Its presence only selects this constructor, and
    * so kind 0.
    */
   public ChipLambda(kotlin.jvm.functions.Function0 leading, kotlin.jvm.functions.Function0 trailing, CharSequence label, long duration, boolean enabled, androidx.compose.foundation.shape.RoundedCornerShape shape, AdaptiveMediumSize colors, AdaptiveLargeSize border, AdaptiveXLargeSize elevation, kotlin.jvm.functions.Function3 onClick, kotlin.jvm.functions.Function3 onLongClick, androidx.compose.ui.Modifier modifier, boolean selected, int variant) {
      super();
      this.kind = 0;
      this.leading = leading;
      this.trailing = trailing;
      this.label = label;
      this.duration = duration;
      this.enabled = enabled;
      this.shape = shape;
      this.colors = colors;
      this.border = border;
      this.elevation = elevation;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.modifier = modifier;
      this.selected = selected;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            // Kind 0 ignores the changed argument and sends a fixed flag value through
            // updateChangedFlags.
            MediaComposablesKt.ChoiceButton(this.leading, this.trailing, this.label, this.duration, this.enabled, this.shape, this.colors, this.border, this.elevation, this.onClick, this.onLongClick, this.modifier, this.selected, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(153092097));
            return kotlin.Unit.INSTANCE;
         default: {
            androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composer;
            // Unboxing throws NullPointerException if changed is null and ClassCastException if it
            // is not an Integer, so kind 1 must be invoked with a boxed int.
            int changedValue = (Integer) changed;
            // Skips the content when the composer reports nothing to recompose.
            if (composerImpl.shouldExecute((changedValue & 3) != 2, changedValue & 1)) {
               // Unlike kind 0, this call passes its fixed flag value directly, without
               // updateChangedFlags.
               MediaComposablesKt.ChoiceButton(this.leading, this.trailing, this.label, this.duration, this.enabled, this.shape, this.colors, this.border, this.elevation, this.onClick, this.onLongClick, this.modifier, this.selected, composerImpl, 153092096);
            } else {
               // Nothing is composed on this path, and kotlin.Unit.INSTANCE is returned either
               // way.
               composerImpl.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
