package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.UiText;
import java.util.List;

/**
 * modifier, items and alignment are typed Object because the two constructors store different
 * types in them.
 */
public final class ColumnLambda implements D9.n {
   public final int kind;
   public final Object modifier;
   public final int flags;
   public final int changedFlags;
   public final Object items;
   public final Y0.J_2 arrangement;
   public final D9.a_2 content;
   public final Object alignment;
   public final int changedFlags2;

   /**
    * For kind 1, modifier holds a UiText, items an o0.m_2 and alignment a D9.a_2. Kind 0 stores an
    * o0.p_2, a List and a Y0.J_2. invoke casts by kind, so a mismatch throws ClassCastException.
    */
   public ColumnLambda(UiText modifier, int flags, int changedFlags, o0.m_2 items, Y0.J_2 arrangement, D9.a_2 content, D9.a_2 alignment, int changedFlags2) {
      super();
      this.kind = 1;
      this.modifier = modifier;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.items = items;
      this.arrangement = arrangement;
      this.content = content;
      this.alignment = alignment;
      this.changedFlags2 = changedFlags2;
   }

   public ColumnLambda(o0.p_2 modifier, List items, Y0.J_2 arrangement, Y0.J_2 alignment, int flags, int changedFlags, D9.a_2 content, int changedFlags2) {
      super();
      this.kind = 0;
      this.modifier = modifier;
      this.items = items;
      this.arrangement = arrangement;
      this.alignment = alignment;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.content = content;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            MediaComposablesKt.MetadataList((o0.p_2) this.modifier, (List) this.items, this.arrangement, (Y0.J_2) this.alignment, this.flags, this.changedFlags, this.content, (c0.n) composer, c0.b_2.B(this.changedFlags2 | 1));
            return o9.A_2.a;
         default:
            ComponentsKt.TextRow((UiText) this.modifier, this.flags, this.changedFlags, (o0.m_2) this.items, this.arrangement, this.content, (D9.a_2) this.alignment, (c0.n) composer, c0.b_2.B(this.changedFlags2 | 1));
            return o9.A_2.a;
      }
   }
}
