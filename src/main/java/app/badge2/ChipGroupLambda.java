/*
 * Replays a ComponentsKt.MetadataChips call with the captured item list, spacing, padding and
 * click handler, returning Unit. Only the captured changed mask feeds the flags; the second
 * argument of invoke is not read.
 */
package app.badge2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChipGroupLambda implements Function2 {
   public final int changed;
   public final Function0 onChipClick;
   public final int padding;
   public final int spacing;
   public final List items;

   public ChipGroupLambda(List items, int spacing, int padding, Function0 onChipClick, int changed) {
      this.items = items;
      this.spacing = spacing;
      this.padding = padding;
      this.onChipClick = onChipClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // changed | 1 sets bit 0, so a captured 0 is passed as updateChangedFlags(1).
      int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      int padding = this.padding;
      Function0 onChipClick = this.onChipClick;
      ComponentsKt.MetadataChips(this.items, this.spacing, padding, onChipClick, composer, updated);
      return Unit.INSTANCE;
   }
}
