/*
 * Replays a ComponentsKt.TimePickerRow call with the captured modifier and hour, minute and period
 * values, returning Unit.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SpacerLambda implements Function2 {
   public final int hour;
   public final int minute;
   public final Modifier modifier;
   public final int period;

   public SpacerLambda(Modifier modifier, int hour, int minute, int period, int tag) {
      this.modifier = modifier;
      this.hour = hour;
      this.minute = minute;
      this.period = period;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Uses the fixed mask 7 instead of anything captured, so every replay passes
      // updateChangedFlags(7).
      int updated = RecomposeScopeImplKt.updateChangedFlags(7);
      int minute = this.minute;
      int period = this.period;
      ComponentsKt.TimePickerRow(this.modifier, this.hour, minute, period, composer, updated);
      return Unit.INSTANCE;
   }
}
