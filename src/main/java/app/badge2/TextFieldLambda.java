/*
 * Replays a ComponentsKt.LogoImage call with the captured modifier, name, tint, logo, size,
 * content description and visible flag, returning Unit. Two masks are held: changed is refreshed
 * on each replay, and extra is forwarded unchanged.
 */
package app.badge2;

import app.badge.ControlParcelable;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextFieldLambda implements Function2 {
   public final int changed;
   public final String contentDescription;
   public final int extra;
   public final ControlParcelable logo;
   public final Modifier modifier;
   public final float size;
   public final long tint;
   public final boolean visible;
   public final String name;

   public TextFieldLambda(
      Modifier modifier, String name, long tint, ControlParcelable logo, float size, String contentDescription, boolean visible, int changed, int extra
   ) {
      this.modifier = modifier;
      this.name = name;
      this.tint = tint;
      this.logo = logo;
      this.size = size;
      this.contentDescription = contentDescription;
      this.visible = visible;
      this.changed = changed;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Bit 0 is set on the captured mask before updateChangedFlags, so a captured 0 becomes
      // updateChangedFlags(1).
      int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      boolean visible = this.visible;
      int extra = this.extra;
      // extra goes in last, exactly as captured.
      ComponentsKt.LogoImage(this.modifier, this.name, this.tint, this.logo, this.size, this.contentDescription, visible, composer, updated, extra);
      return Unit.INSTANCE;
   }
}
