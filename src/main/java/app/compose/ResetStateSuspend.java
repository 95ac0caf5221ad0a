/*
 * Coroutine body that calls s_2.c on the stored scope once and then finishes. Each run goes
 * through create, so every run gets a fresh instance that shares the same scope.
 */
package app.compose;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import focus.s_2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   public final s_2 scope;

   public ResetStateSuspend(s_2 scope, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.scope = scope;
   }

   /**
    * Ignores value; only the scope and the completion are carried into the new instance.
    */
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ResetStateSuspend(this.scope, completion);
   }

   public final Object invoke(Object coroutineScope, Object completion) {
      return ((ResetStateSuspend)this.create((CoroutineScope)coroutineScope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   /**
    * Never suspends and always returns Unit.INSTANCE.
    */
   public final Object invokeSuspend(Object result) {
      t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before s_2.c is called.
      ResultKt.throwOnFailure(result);
      s_2.c(this.scope);
      return Unit.INSTANCE;
   }
}
