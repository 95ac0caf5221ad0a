package app.mylist;

import Wa.CoroutineScope;

import android.content.res.Resources;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.core.repository.model.RecordQuota;

import o9.Unit;

import s9.Continuation;

import u9.SuspendLambda;

/**
 * Shows the recording quota use on the owner's quota text. Owner and quota are fixed at
 * construction, and create copies them into each new instance.
 */
public final class RecordQuotaDisplay extends SuspendLambda implements D9.Function2 {

   public final CacheRepository owner;
   public final RecordQuota quota;

   public RecordQuotaDisplay(CacheRepository owner, RecordQuota quota, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.quota = quota;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RecordQuotaDisplay(this.owner, this.quota, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RecordQuotaDisplay)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      h2_2.J(result);
      BaseButton property = this.owner.dataSource;
      AppCompatTextView quotaView = property.getBinding().quotaText;
      // 0 is View.VISIBLE, so the quota line shows even when no use is reported.
      quotaView.setVisibility(0);
      Integer currentUse = this.quota.getCurrentUse();
      // A missing use counts as zero seconds.
      int seconds = currentUse != null ? currentUse.intValue() : 0;
      // the quota use is shown in whole hours
      int hours = seconds / 3600;
      Resources resources = quotaView.getResources();
      // The hour count both picks the plural form and fills it in. For example, 5400 seconds shows
      // as 1 and 3599 as 0.
      quotaView.setText(resources.getQuantityString(2131820557, hours, new Object[]{hours}));
      return Unit.INSTANCE;
   }
}
