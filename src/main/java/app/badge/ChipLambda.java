package app.badge;

import app.badge2.AdaptiveLargeSize;
import app.badge2.AdaptiveMediumSize;
import app.badge2.AdaptiveXLargeSize;

/**
 * The constructor taking the extra int sets kind 0 and never reads that int. The shorter
 * constructor sets kind 1.
 */
public final class ChipLambda implements D9.n {
   public final int kind;
   public final D9.a_2 leading;
   public final D9.a_2 trailing;
   public final CharSequence label;
   public final long duration;
   public final boolean enabled;
   public final Q.f_2 shape;
   public final AdaptiveMediumSize colors;
   public final AdaptiveLargeSize border;
   public final AdaptiveXLargeSize elevation;
   public final D9.o onClick;
   public final D9.o onLongClick;
   public final o0.p_2 modifier;
   public final boolean selected;

   public ChipLambda(D9.a_2 leading, D9.a_2 trailing, CharSequence label, long duration, boolean enabled, Q.f_2 shape, AdaptiveMediumSize colors, AdaptiveLargeSize border, AdaptiveXLargeSize elevation, D9.o onClick, D9.o onLongClick, o0.p_2 modifier, boolean selected) {
      super();
      this.kind = 1;
      this.leading = leading;
      this.trailing = trailing;
      this.label = label;
      this.duration = duration;
      this.enabled = enabled;
      this.shape = shape;
      this.colors = colors;
      this.border = border;
      this.elevation = elevation;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.modifier = modifier;
      this.selected = selected;
   }

   public ChipLambda(D9.a_2 leading, D9.a_2 trailing, CharSequence label, long duration, boolean enabled, Q.f_2 shape, AdaptiveMediumSize colors, AdaptiveLargeSize border, AdaptiveXLargeSize elevation, D9.o onClick, D9.o onLongClick, o0.p_2 modifier, boolean selected, int variant) {
      super();
      this.kind = 0;
      this.leading = leading;
      this.trailing = trailing;
      this.label = label;
      this.duration = duration;
      this.enabled = enabled;
      this.shape = shape;
      this.colors = colors;
      this.border = border;
      this.elevation = elevation;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.modifier = modifier;
      this.selected = selected;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            // kind 0 never reads changed and always passes the fixed 153092097.
            MediaComposablesKt.ChoiceButton(this.leading, this.trailing, this.label, this.duration, this.enabled, this.shape, this.colors, this.border, this.elevation, this.onClick, this.onLongClick, this.modifier, this.selected, (c0.n) composer, c0.b_2.B(153092097));
            return o9.A_2.a;
         default: {
            c0.n composerImpl = (c0.n) composer;
            // Precondition for kind 1: changed must be an Integer. A null fails on unboxing and
            // any other type fails on the cast.
            int changedValue = (Integer) changed;
            // Skips the content when the composer reports nothing to recompose.
            if (composerImpl.K(changedValue & 1, (changedValue & 3) != 2)) {
               // This branch passes 153092096, which is kind 0's value with the low bit clear.
               MediaComposablesKt.ChoiceButton(this.leading, this.trailing, this.label, this.duration, this.enabled, this.shape, this.colors, this.border, this.elevation, this.onClick, this.onLongClick, this.modifier, this.selected, composerImpl, 153092096);
            } else {
               composerImpl.N();
            }
            return o9.A_2.a;
         }
      }
   }
}
