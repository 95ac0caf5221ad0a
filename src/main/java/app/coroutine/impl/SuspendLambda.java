package app.coroutine.impl;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resuming hands back the incoming result object itself, after first passing it to throwOnFailure.
 */
public final class SuspendLambda extends ContinuationImpl {
   public SuspendLambda(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      return result;
   }
}
