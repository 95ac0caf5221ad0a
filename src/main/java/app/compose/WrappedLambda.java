/*
 * Lets one Function2 class stand in for three composable calls that each take a boolean and one
 * more value. kind picks the call, target is cast to that call's type, and invoke returns Unit.
 */
package app.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.logging.Logger2;
import app.player3.UiPlayerTimeBarInfo;
import app.ui.support.UiSupport;
import app.util2.ViewDragCallback;
import kotlin.Unit;

public final class WrappedLambda implements Function2 {
   public final int kind;
   public final boolean flag;
   public final Object target;

   /**
    * kind must match the type of target: 0 needs a Function1, 1 a UiPlayerTimeBarInfo, and
    * anything else a Function0.
    */
   public WrappedLambda(boolean flag, Object target, int changed, int kind) {
      this.kind = kind;
      this.flag = flag;
      this.target = target;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      int kind = this.kind;
      c0.n composer = (c0.n)composerObject;
      // Any kind other than 0 or 1 calls DiagnosticsEntry.
      switch(kind) {
      case 0:
         Logger2.Toggle(this.flag, (Function1)this.target, composer, c0.b_2.B(1));
         break;
      case 1:
         ViewDragCallback.TimeBar(this.flag, (UiPlayerTimeBarInfo)this.target, composer, c0.b_2.B(385));
         break;
      default:
         UiSupport.DiagnosticsEntry(this.flag, (Function0)this.target, composer, c0.b_2.B(1));
      }

      return Unit.INSTANCE;
   }
}
