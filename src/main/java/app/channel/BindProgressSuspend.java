package app.channel;

import android.view.View;

import kotlin.ResultKt;

import java.util.Date;

import app.images.ImageLoaderUtil;
import app.channels.ChannelItem;
import app.progress.ProgressRingData;
import app.scaling.ImageScale;
import app.ui.base.ImageLoader;
import kotlin.jvm.functions.Function2;
import net.soldenia.core.model.FormattedImgUrl;
import net.soldenia.uicomponentcore.progressring.ProgressRing;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Binds a channel item's thumbnail and progress ring. The first invoke argument becomes label, and
 * only label 0 draws anything.
 */
public final class BindProgressSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final ChannelViewHolder holder;
    public final ChannelItem image;
    public int label;

    public BindProgressSuspend(CoroutineScope coroutineScope, ChannelViewHolder channelViewHolder, ChannelItem channelItem, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.holder = channelViewHolder;
        this.image = channelItem;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ChannelViewHolder channelViewHolder = this.holder;
        ChannelItem channelItem = this.image;
        BindProgressSuspend bindProgressSuspend = new BindProgressSuspend(this.scope, channelViewHolder, channelItem, continuation);
        // The Number argument is stored as label, so any non-zero value makes invokeSuspend do
        // nothing.
        bindProgressSuspend.label = ((Number)object).intValue();
        return bindProgressSuspend;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = ((Number)object).intValue();
        BindProgressSuspend bindProgressSuspend = (BindProgressSuspend)this.create(Integer.valueOf(n), (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        bindProgressSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n = this.label;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // All view work is skipped when label is not 0 or when the scope is no longer active.
        if (n == 0 && kotlinx.coroutines.CoroutineScopeKt.isActive(this.scope)) {
            ChannelViewHolder channelViewHolder = this.holder;
            View view = channelViewHolder.getProgressRing$androidtv();
            ChannelItem channelItem = this.image;
            view.setVisibility(0);
            FormattedImgUrl formattedImgUrl = channelItem.getImgUrl();
            // A null image URL leaves the thumbnail unchanged. The progress ring is still made
            // visible and updated.
            if (formattedImgUrl != null) {
                ImageScale imageScale = ImageScale.CENTER_CROP;
                // The holder rounds the image by its outline (clipToOutline), so Glide adds no corners.
                int n2 = 0;
                ImageLoaderUtil.load(channelViewHolder.getImage$androidtv(), formattedImgUrl, n2, imageScale, 2131230877);
            }
            // progressRingData is read without a null check, so every bound item must carry it.
            ProgressRingData progressRingData = channelItem.getProgressRingData();
            ImageLoader imageLoader = new ImageLoader(progressRingData.getChannelLogoSize());
            Date date = progressRingData.getStart();
            Date date2 = progressRingData.getEnd();
            String string2 = progressRingData.getColor();
            String string3 = progressRingData.getChannelLogo();
            channelViewHolder.getProgressRing$androidtv().update(imageLoader, date, date2, null, string2, string3);
        }
        return Unit.INSTANCE;
    }
}
