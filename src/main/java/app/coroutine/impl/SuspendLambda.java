package app.coroutine.impl;

import com.google.android.gms.internal.measurement.h2_2;

import continuations.LoadNextTileContinuation;
import coroutines.Continuation;

/**
 * Resuming hands back the incoming result object itself, after first passing it to h2_2.J.
 */
public final class SuspendLambda extends LoadNextTileContinuation {
   public SuspendLambda(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      h2_2.J(result);
      return result;
   }
}
