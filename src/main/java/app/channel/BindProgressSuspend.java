/*
 * Binds one channel row's progress ring when run as a two-argument coroutine lambda taking an int
 * and a continuation. The int becomes label, and only a zero value with an active scope reaches
 * the view updates. The update shows the ring, loads the channel image when the item has a URL,
 * then hands the item's progress data to the ring. invoke runs the body straight through and
 * returns Unit.
 */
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

public final class BindProgressSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Checked each time the body runs; once this scope is cancelled the bind does nothing.
     */
    public final CoroutineScope scope;
    public final ChannelViewHolder holder;
    public final ChannelItem item;
    /**
     * Holds the int passed to invoke rather than a resume point; invokeSuspend compares it with 0.
     */
    public int label;

    public BindProgressSuspend(CoroutineScope coroutineScope, ChannelViewHolder channelViewHolder, ChannelItem channelItem, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.holder = channelViewHolder;
        this.item = channelItem;
    }

    /**
     * Builds a fresh instance for each call with the same scope, holder and item; the first
     * argument must be a Number or the cast throws ClassCastException.
     */
    @Override
    public final Continuation create(Object scrollState, Continuation continuation) {
        BindProgressSuspend bindProgressSuspend = new BindProgressSuspend(this.scope, this.holder, this.item, continuation);
        bindProgressSuspend.label = ((Number)scrollState).intValue();
        return bindProgressSuspend;
    }

    /**
     * Example: invoke(0, c) binds the row if the scope is active, while invoke(1, c) changes
     * nothing; both return Unit.
     */
    @Override
    public final Object invoke(Object scrollState, Object continuation) {
        int state = ((Number)scrollState).intValue();
        BindProgressSuspend bindProgressSuspend = (BindProgressSuspend)this.create(Integer.valueOf(state), (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        bindProgressSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int state = this.label;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // All view work is skipped when label is not 0 or when the scope is no longer active.
        if (state == 0 && kotlinx.coroutines.CoroutineScopeKt.isActive(this.scope)) {
            ChannelViewHolder channelViewHolder = this.holder;
            View view = channelViewHolder.getProgressRing$androidtv();
            ChannelItem channelItem = this.item;
            // The ring is made visible before the optional image load, so it shows even when the
            // item has no URL.
            view.setVisibility(View.VISIBLE);
            FormattedImgUrl formattedImgUrl = channelItem.getImgUrl();
            if (formattedImgUrl != null) {
                ImageScale imageScale = ImageScale.CENTER_CROP;
                // The holder rounds the image by its outline (clipToOutline), so Glide adds no corners.
                ImageLoaderUtil.load(channelViewHolder.getImage$androidtv(), formattedImgUrl, 0, imageScale, 2131230877);
            }
            // Start, end, color and logo come from this data, and the logo size sets up the
            // ImageLoader passed to the ring; the fourth update argument is always null here.
            ProgressRingData progressRingData = channelItem.getProgressRingData();
            ImageLoader imageLoader = new ImageLoader(progressRingData.getChannelLogoSize());
            Date start = progressRingData.getStart();
            Date end = progressRingData.getEnd();
            String color = progressRingData.getColor();
            String channelLogo = progressRingData.getChannelLogo();
            channelViewHolder.getProgressRing$androidtv().update(imageLoader, start, end, null, color, channelLogo);
        }
        return Unit.INSTANCE;
    }
}
