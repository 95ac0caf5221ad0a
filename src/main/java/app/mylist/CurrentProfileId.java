/*
 * Coroutine body that reads the current profile from SharedPrefService and yields its id, or null
 * when no profile is stored.
 */
package app.mylist;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.core.repository.model.Profile;
import net.soldenia.core.services.SharedPrefService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CurrentProfileId extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

   public CurrentProfileId(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The incoming value is ignored; each run gets a fresh instance bound to the new completion.
      return new CurrentProfileId(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh copy and runs it at once with Unit as the starting result.
      return ((CurrentProfileId)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Profile profile;
      // Rethrows if the resume result carries a failure.
      ResultKt.throwOnFailure($result);
      profile = SharedPrefService.INSTANCE.readCurrentProfile();
      if (profile != null) {
         return profile.getId();
      }
      return null;
   }
}
