/*
 * Maps one `kind` code to one of four UI actions run against `target`, which is cast by kind to a
 * live player screen, a playback player screen, a `PlayerState` or a `SliderState`. `flag` changes
 * each action: it hides the banner on the two player screens, gates the first-frame check, and
 * gives the new interactive value for the slider. `invoke` returns `Unit` for kinds 0, 1 and 3,
 * but a `Boolean` for kind 2, so callers must know which kind they built.
 */
package app.dispatch3;

import android.os.Handler;

import app.badge.SliderState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mosaic2.PlayerState;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.androidtv.ui.views.PlayerChannelInformation;
import net.soldenia.core.services.FbxAudienceService;
import net.soldenia.core.services.player.PlayerManager;

/**
 * Instances are immutable; the same object can be invoked more than once and repeats its action
 * each time.
 */
public final class ActivityActionRunnable implements Function0 {

    /**
     * Its runtime type must match `kind`: a mismatch throws `ClassCastException` inside `invoke`.
     */
    public final Object target;

    public final boolean flag;

    /**
     * 0 is live player, 1 is playback player, 2 is the first-frame check, and any other value goes
     * to the slider branch.
     */
    public final int kind;

    /**
     * Fixes `kind` to 3, so this constructor always selects the slider branch.
     */
    public ActivityActionRunnable(SliderState sliderState, boolean flag) {
        this.kind = 3;
        this.target = sliderState;
        this.flag = flag;
    }

    public ActivityActionRunnable(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        boolean visible = true;
        boolean flag = this.flag;
        Object target = this.target;
        switch (this.kind) {
            // When `flag` is set, this hides the banner, starts a rights update on the presenter's
            // default dispatcher, and settles the zap bookkeeping, in that order.
            case 0:
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) target;
                if (flag) {
                    livePlayerActivity.getBinding().bannerContainer.setVisibility(8);
                    livePlayerActivity.setBannerVisible(false);
                    LivePlayerPresenter cleanupHandler = livePlayerActivity.getPresenter();
                    Integer num = livePlayerActivity.channelNumber;
                    PlayerStreamData channelPlayback = livePlayerActivity.channelPlayback;
                    ChannelRightsUpdater channelRightsUpdater = new ChannelRightsUpdater(cleanupHandler, num, channelPlayback);
                    kotlinx.coroutines.BuildersKt.launch(cleanupHandler, cleanupHandler.defaultDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> channelRightsUpdater.update(continuation));
                    Number number = livePlayerActivity.channelNumber;
                    if (number != null) {
                        int intValue = number.intValue();
                        LivePlayerPresenter cleanupHandler2 = livePlayerActivity.getPresenter();
                        Integer num2 = cleanupHandler2.pendingChannelNumber;
                        // A zap is reported only if the presenter was waiting on this exact
                        // channel. For example, pending 12 and current 12 reports 12, but pending
                        // 7 and current 12 reports nothing.
                        if (num2 != null && num2.intValue() == intValue) {
                            FbxAudienceService fbxAudienceService = cleanupHandler2.audienceService;
                            if (fbxAudienceService != null) {
                                fbxAudienceService.reportZapping(intValue);
                            }
                        }
                        // Clearing the pending number means a later call for the same channel does
                        // not report the zap again.
                        cleanupHandler2.pendingChannelNumber = null;
                        cleanupHandler2.lastChannelNumber = intValue;
                    }
                }
                PlayerChannelInformation playerChannelInformation = livePlayerActivity.getBinding().channelInformation;
                // Any visibility other than 0 leaves `visible` false, so the hide timer is only
                // touched while the panel is shown.
                if (playerChannelInformation.getVisibility() != 0) {
                    visible = false;
                }
                if (visible) {
                    Handler handler = playerChannelInformation.handler;
                    Runnable postAction = playerChannelInformation.hideRunnable;
                    // Removing before posting keeps a single pending hide, and each call pushes it
                    // 3000 ms further from now.
                    handler.removeCallbacks(postAction);
                    handler.postDelayed(postAction, 3000L);
                }
                return Unit.INSTANCE;
            case 1:
                PlaybackPlayerActivity playbackPlayerActivity = (PlaybackPlayerActivity) target;
                if (flag) {
                    playbackPlayerActivity.getBinding().bannerContainer.setVisibility(8);
                    playbackPlayerActivity.setBannerVisible(false);
                }
                // While an ad plays, the control view is left untouched in both branches.
                if (!PlayerManager.INSTANCE.isPlayingAd()) {
                    ExoPlayerControlView exoPlayerControlView = playbackPlayerActivity.getBinding().controlView;
                    if (exoPlayerControlView.isVisible()) {
                        ExoPlayerControlView.refreshSeekTime(playbackPlayerActivity.getBinding().controlView);
                        ExoPlayerControlView exoPlayerControlView2 = playbackPlayerActivity.getBinding().controlView;
                        // The old progress timer is cancelled before a new one is stored, so only
                        // one timer updates the seek bar.
                        exoPlayerControlView2.cancelProgressTimer();
                        exoPlayerControlView2.progressTimer = exoPlayerControlView2.startProgressTimer();
                        playbackPlayerActivity.getBinding().controlView.updatePlayPauseIcon();
                    } else if (playbackPlayerActivity.playerMode == ViewMode.FULL_PLAYER && playbackPlayerActivity.getOverlayFragment() == null && playbackPlayerActivity.getBinding().overlayContainer.getVisibility() != 0 && !playbackPlayerActivity.isInPictureInPictureMode()) {
                        playbackPlayerActivity.getBinding().controlView.show();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // A false `flag` short-circuits to false without reading `target`, so `target` may
                // then be of any type.
                if (!flag) {
                    return Boolean.FALSE;
                }
                PlayerState playerState = (PlayerState) target;
                // A null `PlayerState` gives false rather than throwing.
                return Boolean.valueOf(playerState != null && playerState.firstFrame);
            default:
                SliderState sliderState = (SliderState) target;
                // The dimensions callback fires only on a real change while no drag is in
                // progress. `interactive` is still updated on the next line in every case.
                if (!sliderState.seekState.isDragging && sliderState.isInteractive() != flag) {
                    sliderState.dimensions.invoke(Boolean.valueOf(flag));
                }
                sliderState.interactive.setValue(Boolean.valueOf(flag));
                return Unit.INSTANCE;
        }
    }
}
