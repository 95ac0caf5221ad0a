/*
 * Coroutine body that writes a record quota into the presenter's fragment: it makes the quota text
 * visible and sets a plural string built from the current use converted to whole hours.
 */
package app.mylist;

import kotlinx.coroutines.CoroutineScope;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.ResultKt;

import net.soldenia.core.repository.model.RecordQuota;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RecordQuotaDisplay extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

   public final HomeMyListPresenter owner;
   public final RecordQuota quota;

   public RecordQuotaDisplay(HomeMyListPresenter owner, RecordQuota quota, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.quota = quota;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Carries the same presenter and quota into each fresh instance.
      return new RecordQuotaDisplay(this.owner, this.quota, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RecordQuotaDisplay)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The text view is reached through the fragment held as the presenter's dataSource.
      MyListFragment property = this.owner.dataSource;
      AppCompatTextView quotaView = property.getBinding().quotaText;
      // The quota line shows even when no use is reported.
      quotaView.setVisibility(View.VISIBLE);
      Integer currentUse = this.quota.getCurrentUse();
      // A null use counts as 0; the value is then divided by 3600 with truncation, so 7199 gives 1
      // and 3599 gives 0.
      int seconds = currentUse != null ? currentUse.intValue() : 0;
      // the quota use is shown in whole hours
      int hours = seconds / 3600;
      Resources resources = quotaView.getResources();
      // The hour count both selects the plural form and fills the format argument.
      quotaView.setText(resources.getQuantityString(2131820557, hours, new Object[]{hours}));
      return Unit.INSTANCE;
   }
}
