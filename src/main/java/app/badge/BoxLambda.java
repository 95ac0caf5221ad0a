package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.BoxItem;
import app.ui.model.Item2;

public final class BoxLambda implements D9.n {
   public final int kind;
   public final o0.p_2 modifier;
   public final Item2 state;
   public final float width;
   public final Object content;
   public final int flags;

   public BoxLambda(o0.p_2 modifier, Item2 state, float width, Object content, int flags, int kind) {
      super();
      this.kind = kind;
      this.modifier = modifier;
      this.state = state;
      this.width = width;
      this.content = content;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // kind comes from the caller and decides the casts. Kind 0 expects a BoxItem state and Q.f_2
      // content; others expect an o0.m_2 modifier and Y0.J_2 content. A mismatch throws
      // ClassCastException.
      switch (this.kind) {
         case 0:
            MediaComposablesKt.BoxItemContent(this.modifier, (BoxItem) this.state, this.width, (Q.f_2) this.content, (c0.n) composer, c0.b_2.B(this.flags | 1));
            return o9.A_2.a;
         default:
            ComponentsKt.ContentItem((o0.m_2) this.modifier, this.state, this.width, (Y0.J_2) this.content, (c0.n) composer, c0.b_2.B(this.flags | 1));
            return o9.A_2.a;
      }
   }
}
