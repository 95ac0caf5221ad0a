/*
 * Keeps the arguments of BadgeIconKt.PainterIcon and re-issues that call with them whenever it is
 * invoked with a Composer.
 */
package app.badge;

public final class IconLambda2 implements kotlin.jvm.functions.Function2 {
   public final androidx.compose.ui.graphics.painter.Painter icon;
   public final androidx.compose.ui.Modifier modifier;
   public final float size;
   public final String description;
   public final long tint;
   public final int flags;
   /**
    * Second flag word. It is passed to PainterIcon as the last argument, with no
    * updateChangedFlags step, unlike flags.
    */
   public final int defaults;

   public IconLambda2(androidx.compose.ui.graphics.painter.Painter icon, androidx.compose.ui.Modifier modifier, float size, String description, long tint, int flags, int defaults) {
      super();
      this.icon = icon;
      this.modifier = modifier;
      this.size = size;
      this.description = description;
      this.tint = tint;
      this.flags = flags;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // flags gets bit 0 set before updateChangedFlags, so 2 goes in as 3. The changed argument is
      // not read.
      BadgeIconKt.PainterIcon(this.icon, this.modifier, this.size, this.description, this.tint, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaults);
      return kotlin.Unit.INSTANCE;
   }
}
