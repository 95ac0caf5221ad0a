/*
 * Coroutine body that stores a timestamp as a profile's old-recordings deletion suggestion time
 * through SharedPrefService, the write counterpart of ReadDeletionSuggestionTime.
 */
package app.mylist;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.core.services.SharedPrefService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveDeletionSuggestionTime extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

   public final String profileId;
   public final long timestamp;

   public SaveDeletionSuggestionTime(String profileId, long timestamp, Continuation completion) {
      super(2, completion);
      this.profileId = profileId;
      this.timestamp = timestamp;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Passes the same profile id and timestamp to each fresh instance.
      return new SaveDeletionSuggestionTime(this.profileId, this.timestamp, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs a fresh instance at once with Unit as the initial result.
      return ((SaveDeletionSuggestionTime)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed resume result is rethrown before anything is written.
      ResultKt.throwOnFailure($result);
      SharedPrefService.INSTANCE.writeOldRecordingsDeletionSuggestionTime(this.profileId, this.timestamp);
      return Unit.INSTANCE;
   }
}
