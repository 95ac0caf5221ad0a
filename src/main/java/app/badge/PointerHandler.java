package app.badge;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
   public final D0.a_2 scope;
   public final H.k_2 state;
   public final c0.U_2 onDown;
   public final long timeout;
   public final c0.U_2 onUp;

   public PointerHandler(D0.a_2 scope, H.k_2 state, c0.U_2 onDown, long timeout, c0.U_2 onUp) {
      super();
      this.scope = scope;
      this.state = state;
      this.onDown = onDown;
      this.timeout = timeout;
      this.onUp = onUp;
   }

   @Override
   public final Object invoke(H0.t_2 pointerScope, s9.c_2 continuation) {
      // The suspended marker is returned unchanged so the pointer block can suspend. Any completed
      // result is replaced by o9.A_2.a.
      Object result = Wa.A_2.l(new LaunchLoad(pointerScope, this.scope, this.state, this.onDown, this.timeout, this.onUp, null), continuation);
      return result == t9.a_2.COROUTINE_SUSPENDED ? result : o9.A_2.a;
   }
}
