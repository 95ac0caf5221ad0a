package app.coroutine.impl;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes like SuspendLambda, returning the incoming result after throwOnFailure, but takes the coroutine
 * context explicitly.
 */
public final class ContextSuspendLambda extends ContinuationImpl {
   public ContextSuspendLambda(Continuation completion, CoroutineContext context) {
      super(completion, context);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      return result;
   }
}
