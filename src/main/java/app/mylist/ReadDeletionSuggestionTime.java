/*
 * Coroutine body that reads, for one profile id, the stored time of the old-recordings deletion
 * suggestion from SharedPrefService and returns it.
 */
package app.mylist;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.core.services.SharedPrefService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReadDeletionSuggestionTime extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

   public final String profileId;

   public ReadDeletionSuggestionTime(String profileId, Continuation completion) {
      super(2, completion);
      this.profileId = profileId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Copies the profile id so each created instance reads the same profile.
      return new ReadDeletionSuggestionTime(this.profileId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Creates a fresh instance and runs it immediately with Unit as the initial result.
      return ((ReadDeletionSuggestionTime)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      long time;
      ResultKt.throwOnFailure(result);
      time = SharedPrefService.INSTANCE.readOldRecordingsDeletionSuggestionTime(this.profileId);
      // Boxed because invokeSuspend returns Object.
      return Long.valueOf(time);
   }
}
