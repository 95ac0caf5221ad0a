package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.Icon;
import java.util.List;

/**
 * kind records which constructor ran. invoke casts items back to that constructor's type, Icon for
 * 0 and List otherwise, so kind and items must stay in step.
 */
public final class ListLambda implements D9.n {
   public final int kind;
   public final o0.p_2 modifier;
   public final Object items;
   public final float spacing;
   public final int flags;
   public final int changedFlags;

   public ListLambda(o0.p_2 modifier, List items, float spacing, int flags, int changedFlags, int variant) {
      super();
      this.kind = 1;
      this.modifier = modifier;
      this.items = items;
      this.spacing = spacing;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   public ListLambda(o0.p_2 modifier, Icon items, float spacing, int flags, int changedFlags) {
      super();
      this.kind = 0;
      this.modifier = modifier;
      this.items = items;
      this.spacing = spacing;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            BadgeIconKt.BadgeIcon(this.modifier, (Icon) this.items, this.spacing, (c0.n) composer, c0.b_2.B(this.flags | 1), this.changedFlags);
            return o9.A_2.a;
         default:
            // Here both stored flag words go in as plain arguments, and the last argument is a
            // fixed value.
            ComponentsKt.MetadataLayout(this.modifier, (List) this.items, this.spacing, this.flags, this.changedFlags, (c0.n) composer, c0.b_2.B(3457));
            return o9.A_2.a;
      }
   }
}
