package app.compose;

import D9.n;
import Wa.y_2;
import com.google.android.gms.internal.measurement.h2_2;
import o9.A_2;
import focus.s_2;
import u9.i_2;

/**
 * Coroutine body that calls s_2.c once on the scope captured at construction.
 */
public final class ResetStateSuspend extends i_2 implements n {
   public final s_2 scope;

   public ResetStateSuspend(s_2 scope, s9.c_2 completion) {
      super(2, completion);
      this.scope = scope;
   }

   /**
    * Each new instance holds the same scope.
    */
   public final s9.c_2 create(Object value, s9.c_2 completion) {
      return new ResetStateSuspend(this.scope, completion);
   }

   public final Object invoke(Object coroutineScope, Object completion) {
      return ((ResetStateSuspend)this.create((y_2)coroutineScope, (s9.c_2)completion)).invokeSuspend(A_2.a);
   }

   /**
    * Never suspends and always returns A_2.a.
    */
   public final Object invokeSuspend(Object result) {
      t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
      h2_2.J(result);
      s_2.c(this.scope);
      return A_2.a;
   }
}
