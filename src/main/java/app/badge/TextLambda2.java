/*
 * Stores the sixteen arguments of MediaComposablesKt.TypedButton plus three flag words, and on
 * each invoke replays TypedButton with them and the Composer supplied. All fields are final, so
 * repeated invocations differ only in the Composer.
 */
package app.badge;

import app.badge2.AnimatedButtonStyle;

public final class TextLambda2 implements kotlin.jvm.functions.Function2 {
   public final kotlin.jvm.functions.Function0 content;
   public final androidx.compose.ui.Modifier modifier;
   public final v0.I_2 style;
   public final AnimatedButtonStyle colors;
   public final CharSequence text;
   public final boolean enabled;
   public final boolean softWrap;
   public final boolean singleLine;
   public final boolean overflow;
   public final boolean autoSize;
   /**
    * Holds a MutableInteractionSource, passed to TypedButton as the eleventh argument.
    */
   public final androidx.compose.foundation.interaction.MutableInteractionSource shape;
   public final Z.D_2 typography;
   public final kotlin.jvm.functions.Function3 onClick;
   public final float lineHeight;
   public final String tag;
   public final int maxLines;
   /**
    * First flag word. It gets bit 0 set and then goes through updateChangedFlags.
    */
   public final int flags;
   /**
    * Second flag word. It goes through updateChangedFlags with no bit added.
    */
   public final int changedFlags;
   /**
    * Third flag word. It is passed as it is, with no updateChangedFlags step.
    */
   public final int changedFlags2;

   public TextLambda2(kotlin.jvm.functions.Function0 content, androidx.compose.ui.Modifier modifier, v0.I_2 style, AnimatedButtonStyle colors, CharSequence text, boolean enabled, boolean softWrap, boolean singleLine, boolean overflow, boolean autoSize, androidx.compose.foundation.interaction.MutableInteractionSource shape, Z.D_2 typography, kotlin.jvm.functions.Function3 onClick, float lineHeight, String tag, int maxLines, int flags, int changedFlags, int changedFlags2) {
      super();
      this.content = content;
      this.modifier = modifier;
      this.style = style;
      this.colors = colors;
      this.text = text;
      this.enabled = enabled;
      this.softWrap = softWrap;
      this.singleLine = singleLine;
      this.overflow = overflow;
      this.autoSize = autoSize;
      this.shape = shape;
      this.typography = typography;
      this.onClick = onClick;
      this.lineHeight = lineHeight;
      this.tag = tag;
      this.maxLines = maxLines;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The three flag words take three different paths, so a change to one never alters the
      // others. For example, flags 4 reaches updateChangedFlags as 5, while changedFlags 4 reaches
      // it as 4 and changedFlags2 4 arrives as 4 directly.
      MediaComposablesKt.TypedButton(this.content, this.modifier, this.style, this.colors, this.text, this.enabled, this.softWrap, this.singleLine, this.overflow, this.autoSize, this.shape, this.typography, this.onClick, this.lineHeight, this.tag, this.maxLines, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags), this.changedFlags2);
      return kotlin.Unit.INSTANCE;
   }
}
