/*
 * Stores the arguments of one of two composable calls, MediaComposablesKt.MetadataList for kind 0
 * or ComponentsKt.TextRow for kind 1, and replays the chosen call when invoked with a Composer.
 * Three fields are typed Object because they hold different types for each kind, and invoke casts
 * them back according to kind. In both cases changedFlags2 gets bit 0 set and goes through
 * updateChangedFlags, while flags and changedFlags are passed on as plain ints.
 */
package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.UiText;
import java.util.List;

public final class ColumnLambda implements kotlin.jvm.functions.Function2 {
   /**
    * Set only by the constructors: 1 by the UiText form and 0 by the List form. invoke treats
    * every non-zero value as the TextRow case.
    */
   public final int kind;
   public final Object modifier;
   public final int flags;
   public final int changedFlags;
   public final Object items;
   public final androidx.compose.ui.text.TextStyle arrangement;
   public final kotlin.jvm.functions.Function0 content;
   public final Object alignment;
   public final int changedFlags2;

   /**
    * For kind 1, modifier holds a UiText, items an androidx.compose.ui.Modifier and alignment a kotlin.jvm.functions.Function0. Kind 0 stores an
    * androidx.compose.ui.Modifier, a List and a androidx.compose.ui.text.TextStyle. invoke casts by kind, so a mismatch throws ClassCastException.
    */
   public ColumnLambda(UiText modifier, int flags, int changedFlags, androidx.compose.ui.Modifier items, androidx.compose.ui.text.TextStyle arrangement, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function0 alignment, int changedFlags2) {
      super();
      this.kind = 1;
      this.modifier = modifier;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.items = items;
      this.arrangement = arrangement;
      this.content = content;
      this.alignment = alignment;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * This form takes two TextStyle values. arrangement keeps its type, while the one named
    * alignment is stored as Object and cast back in invoke.
    */
   public ColumnLambda(androidx.compose.ui.Modifier modifier, List items, androidx.compose.ui.text.TextStyle arrangement, androidx.compose.ui.text.TextStyle alignment, int flags, int changedFlags, kotlin.jvm.functions.Function0 content, int changedFlags2) {
      super();
      this.kind = 0;
      this.modifier = modifier;
      this.items = items;
      this.arrangement = arrangement;
      this.alignment = alignment;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.content = content;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            // arrangement needs no cast here. The three Object fields are cast to Modifier, List
            // and TextStyle in turn.
            MediaComposablesKt.MetadataList((androidx.compose.ui.Modifier) this.modifier, (List) this.items, this.arrangement, (androidx.compose.ui.text.TextStyle) this.alignment, this.flags, this.changedFlags, this.content, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1));
            return kotlin.Unit.INSTANCE;
         default:
            // content is passed before the Function0 held in alignment, so the two function
            // arguments reach TextRow in that order.
            ComponentsKt.TextRow((UiText) this.modifier, this.flags, this.changedFlags, (androidx.compose.ui.Modifier) this.items, this.arrangement, this.content, (kotlin.jvm.functions.Function0) this.alignment, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1));
            return kotlin.Unit.INSTANCE;
      }
   }
}
