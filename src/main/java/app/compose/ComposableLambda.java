/*
 * Lets one Function2 class stand in for eight composable calls. kind picks the call, arg and
 * target are cast to the types that call needs, and flag is passed through. invoke reads the
 * composer from its first argument and returns the unit value A_2.a in every case.
 */
package app.compose;

import D9.a_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.badge2.AnimatedSlot;
import app.channels2.UiPlayerChannelData;
import app.logging.Logger2;
import app.player.compose.PlayerControlsKt;
import app.player3.PlayerOverlay;
import app.programs.ProgramComposablesKt;
import app.ui.model.UiResultState;
import app.ui.support.UiSupport;
import com.google.android.gms.internal.measurement.I1_2;
import com.google.android.gms.internal.measurement.h2_2;
import java.util.List;
import net.soldenia.androidtv.ui.error.ErrorActivity;
import composed.m_2;
import composed.p_2;
import o9.A_2;
import o9.e_2;

public final class ComposableLambda implements Function2 {
   public final int kind;
   public final Object arg;
   public final boolean flag;
   public final Object target;

   /**
    * General constructor: the caller's kind must match the types of arg and target, or the casts
    * in invoke throw ClassCastException.
    */
   public ComposableLambda(Object arg, Object target, boolean flag, int changed, int kind) {
      this.kind = kind;
      this.arg = arg;
      this.target = target;
      this.flag = flag;
   }

   /**
    * Fixes kind 1, so invoke calls I1_2.h with target, arg and flag.
    */
   public ComposableLambda(m_2 target, a_2 arg, boolean flag, int changed) {
      this.kind = 1;
      this.target = target;
      this.flag = flag;
      this.arg = arg;
   }

   /**
    * Fixes kind 2, so invoke calls ToastOverlay with target, flag and arg.
    */
   public ComposableLambda(PlayerOverlay target, boolean flag, a_2 arg, int changed) {
      this.kind = 2;
      this.target = target;
      this.flag = flag;
      this.arg = arg;
   }

   /**
    * Takes two e_2 values and an explicit kind; invoke casts them according to that kind.
    */
   public ComposableLambda(boolean flag, e_2 arg, e_2 target, int changed, int kind) {
      this.kind = kind;
      this.flag = flag;
      this.arg = arg;
      this.target = target;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      A_2 unit = A_2.a;
      boolean flag = this.flag;
      Object target = this.target;
      Object arg = this.arg;
      int kind = this.kind;
      c0.n composer = (c0.n)composerObject;
      // Kinds 0 to 6 each have their own case; any other value falls through to AnimatedContent.
      switch(kind) {
      case 0:
         Logger2.ToggleRow(flag, (a_2)arg, (Function1)target, composer, c0.b_2.B(1));
         return unit;
      case 1:
         I1_2.h((m_2)target, (a_2)arg, flag, composer, c0.b_2.B(1));
         return unit;
      case 2:
         PlayerControlsKt.ToastOverlay((PlayerOverlay)target, flag, (a_2)arg, composer, c0.b_2.B(1));
         return unit;
      case 3:
         // Here arg is the channel data and target the m_2 value, the reverse of the roles in kind
         // 1.
         h2_2.c((UiPlayerChannelData)arg, (m_2)target, flag, composer, c0.b_2.B(9));
         return unit;
      // In this case arg is the ErrorActivity whose method is called, and target is the
      // UiResultState passed to it.
      case 4:
         int noErrorCode = ErrorActivity.NO_ERROR_CODE;
         ((ErrorActivity)arg).showErrorContent((UiResultState)target, flag, composer, c0.b_2.B(1));
         return unit;
      case 5:
         // arg is the p_2 value and target the list it is shown with.
         ProgramComposablesKt.ButtonsOrPlaceholder((p_2)arg, (List)target, flag, composer, c0.b_2.B(7));
         return unit;
      case 6:
         UiSupport.DiagnosticsScreen(flag, (a_2)arg, (a_2)target, composer, c0.b_2.B(1));
         return unit;
      default:
         AnimatedSlot.AnimatedContent(flag, (k0.b_2)arg, (k0.b_2)target, composer, c0.b_2.B(433));
         return unit;
      }
   }
}
