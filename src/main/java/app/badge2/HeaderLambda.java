/*
 * Replays a ComponentsKt.ButtonWithFocus call from the captured click handler, modifier, enabled
 * flag, interaction source, border, tint, text resource id and colors, returning Unit. It holds
 * two masks: changed is refreshed on each replay, while flags is forwarded untouched.
 */
package app.badge2;

import app.ui.model.ColorState;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class HeaderLambda implements Function2 {
   public final boolean enabled;
   public final int changed;
   public final ColorState colors;
   public final Function0 onClick;
   public final int flags;
   public final InteractionSource interactionSource;
   public final Modifier modifier;
   /**
    * Boxed, so a null tint is passed through to ButtonWithFocus as null.
    */
   public final Integer tint;
   public final BorderStroke border;
   public final int textRes;

   public HeaderLambda(
      Function0 onClick,
      Modifier modifier,
      boolean enabled,
      InteractionSource interactionSource,
      BorderStroke border,
      Integer tint,
      int textRes,
      ColorState colors,
      int changed,
      int flags
   ) {
      this.onClick = onClick;
      this.modifier = modifier;
      this.enabled = enabled;
      this.interactionSource = interactionSource;
      this.border = border;
      this.tint = tint;
      this.textRes = textRes;
      this.colors = colors;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Only changed gets bit 0 set before updateChangedFlags, so a captured 4 becomes
      // updateChangedFlags(5).
      int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      Integer tint = this.tint;
      ColorState colors = this.colors;
      // flags goes in as the last argument exactly as captured.
      int flags = this.flags;
      ComponentsKt.ButtonWithFocus(
         this.onClick, this.modifier, this.enabled, this.interactionSource, this.border, tint, this.textRes, colors, composer, updated, flags
      );
      return Unit.INSTANCE;
   }
}
