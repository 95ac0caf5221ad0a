package app.badge;

import app.badge2.AdaptiveLargeSize;
import app.badge2.AdaptiveXLargeSize;

/**
 * Captures the arguments of one ChoiceRow call so invoke can repeat it with the composer it is
 * handed. The second invoke argument is not read.
 */
public final class TextFieldLambda implements D9.n {
   public final D9.a_2 leading;
   public final D9.a_2 trailing;
   public final CharSequence value;
   public final long id;
   public final Q.f_2 keyboard;
   public final AdaptiveLargeSize visual;
   public final AdaptiveXLargeSize style;
   public final D9.o onValueChange;
   public final D9.o onFocus;
   public final o0.p_2 modifier;
   public final boolean singleLine;
   public final int flags;
   public final int changedFlags;

   public TextFieldLambda(D9.a_2 leading, D9.a_2 trailing, CharSequence value, long id, Q.f_2 keyboard, AdaptiveLargeSize visual, AdaptiveXLargeSize style, D9.o onValueChange, D9.o onFocus, o0.p_2 modifier, boolean singleLine, int flags, int changedFlags) {
      super();
      this.leading = leading;
      this.trailing = trailing;
      this.value = value;
      this.id = id;
      this.keyboard = keyboard;
      this.visual = visual;
      this.style = style;
      this.onValueChange = onValueChange;
      this.onFocus = onFocus;
      this.modifier = modifier;
      this.singleLine = singleLine;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first flag word is forwarded with its low bit set and the second as stored, each
      // through c0.b_2.B.
      MediaComposablesKt.ChoiceRow(this.leading, this.trailing, this.value, this.id, this.keyboard, this.visual, this.style, this.onValueChange, this.onFocus, this.modifier, this.singleLine, (c0.n) composer, c0.b_2.B(this.flags | 1), c0.b_2.B(this.changedFlags));
      return o9.A_2.a;
   }
}
