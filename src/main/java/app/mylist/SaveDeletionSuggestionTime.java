package app.mylist;

import Wa.CoroutineScope;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.core.services.SharedPrefService;

import o9.Unit;

import s9.Continuation;

import u9.SuspendLambda;

/**
 * Saves the old-recordings deletion suggestion time for one profile. Profile and timestamp are
 * fixed at construction.
 */
public final class SaveDeletionSuggestionTime extends SuspendLambda implements D9.Function2 {

   public final String profileId;
   public final long timestamp;

   public SaveDeletionSuggestionTime(String profileId, long timestamp, Continuation completion) {
      super(2, completion);
      this.profileId = profileId;
      this.timestamp = timestamp;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SaveDeletionSuggestionTime(this.profileId, this.timestamp, completion);
   }

   /**
    * Always runs a fresh instance from create, so this object can be launched more than once
    * without sharing state.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveDeletionSuggestionTime)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      h2_2.J($result);
      SharedPrefService.INSTANCE.writeOldRecordingsDeletionSuggestionTime(this.profileId, this.timestamp);
      return Unit.INSTANCE;
   }
}
