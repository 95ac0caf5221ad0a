/*
 * Replays one of two composable calls with stored arguments. Kind 0 calls BadgeIconKt.BadgeIcon
 * with an Icon, and kind 1 calls ComponentsKt.MetadataLayout with a List. The items field is typed
 * Object so it can hold either, and the constructor used fixes both kind and the type of items, so
 * the cast in invoke matches.
 */
package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.Icon;
import java.util.List;

public final class ListLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final androidx.compose.ui.Modifier modifier;
   public final Object items;
   public final float spacing;
   public final int flags;
   public final int changedFlags;

   /**
    * variant is not stored. The extra parameter only gives this constructor a distinct signature,
    * which selects kind 1.
    */
   public ListLambda(androidx.compose.ui.Modifier modifier, List items, float spacing, int flags, int changedFlags, int variant) {
      super();
      this.kind = 1;
      this.modifier = modifier;
      this.items = items;
      this.spacing = spacing;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   public ListLambda(androidx.compose.ui.Modifier modifier, Icon items, float spacing, int flags, int changedFlags) {
      super();
      this.kind = 0;
      this.modifier = modifier;
      this.items = items;
      this.spacing = spacing;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            BadgeIconKt.BadgeIcon(this.modifier, (Icon) this.items, this.spacing, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
            return kotlin.Unit.INSTANCE;
         default:
            // For MetadataLayout, flags and changedFlags are ordinary arguments, and a fixed value
            // goes through updateChangedFlags in their place.
            ComponentsKt.MetadataLayout(this.modifier, (List) this.items, this.spacing, this.flags, this.changedFlags, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3457));
            return kotlin.Unit.INSTANCE;
      }
   }
}
