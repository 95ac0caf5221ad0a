package app.coroutine.impl;

import com.google.android.gms.internal.measurement.h2_2;

import continuations.ContinuationImpl;
import coroutines.Continuation;
import coroutines.CoroutineContext;

/**
 * Resumes like SuspendLambda, returning the incoming result after h2_2.J, but takes the coroutine
 * context explicitly.
 */
public final class ContextSuspendLambda extends ContinuationImpl {
   public ContextSuspendLambda(Continuation completion, CoroutineContext context) {
      super(completion, context);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      h2_2.J(result);
      return result;
   }
}
