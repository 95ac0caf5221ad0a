/*
 * A Function0 bound to a playback activity and a selector, where invoke picks one of three
 * behaviours. Index 0 skips markers using the first element of the current stream infos. Index 1
 * finishes the activity. Any other index handles the end of playback. In picture-in-picture it
 * tries to play the next content. Otherwise, unless next content is already launching, it resets
 * the screen state and tells the presenter that playback closed. Every path returns Unit.
 */
package app.dispatch3;

import kotlin.Pair;
import kotlin.Unit;

import android.util.Log;

import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.core.repository.model.PlaybackInfo;
import net.soldenia.core.repository.model.PlaybackInfoNextContent;
import app.playback.PlaybackPlayerData;
import app.player.PlayerIntents;
import actions.ActionsParser;

public final class PlaybackActivityActionRunner implements kotlin.jvm.functions.Function0<Object> {
    /**
     * 0 and 1 choose fixed actions. Every other value takes the end-of-playback branch.
     */
    public final int index;
    public final PlaybackPlayerActivity activity;

    public PlaybackActivityActionRunner(PlaybackPlayerActivity playbackPlayerActivity, int index) {
        this.index = index;
        this.activity = playbackPlayerActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlaybackPlayerActivity playbackPlayerActivity = this.activity;
        switch (this.index) {
            case 0:
                PlayerIntents companion = PlaybackPlayerActivity.Companion;
                PlaybackPlayerPresenter presenter = playbackPlayerActivity.getPresenter();
                // The first element of the pair returned by getCurrentStreamInfos must be a
                // Number, because it is cast and unboxed to a long here.
                presenter.skipMarkersAt(-1L, ((Number) presenter.playerManager.getCurrentStreamInfos().getFirst()).longValue());
                return unit;
            case 1:
                playbackPlayerActivity.finish();
                return unit;
            default:
                // The launching flag is logged before any branch is taken.
                Log.d("PlaybackPlayerActivity", "onEnded: isLaunchingNextContent = " + playbackPlayerActivity.getPresenter().isLaunchingNextContent);
                if (playbackPlayerActivity.isInPictureInPictureMode()) {
                    PlaybackInfo playbackInfo = playbackPlayerActivity.playbackInfo;
                    // When playbackInfo is null, pairOrNull receives a null next content. If the
                    // pair is null, the branch returns without playing anything.
                    Pair parseNextContent = ActionsParser.pairOrNull(playbackPlayerActivity.playbackPlayerData, playbackInfo != null ? playbackInfo.getNextContent() : null);
                    if (parseNextContent != null) {
                        PlaybackPlayerData playbackPlayerData = (PlaybackPlayerData) parseNextContent.getFirst();
                        PlaybackInfoNextContent playbackInfoNextContent = (PlaybackInfoNextContent) parseNextContent.getSecond();
                        // contentId is changed before playNextContent, so the activity already
                        // holds the next content's id when the presenter starts it.
                        playbackPlayerActivity.contentId = playbackInfoNextContent.getContentId();
                        playbackPlayerActivity.getPresenter().playNextContent(playbackPlayerData, playbackInfoNextContent);
                        return unit;
                    }
                    return unit;
                } else if (playbackPlayerActivity.getPresenter().isLaunchingNextContent) {
                    return unit;
                } else {
                    // The steps run in this order: allow finishing on back, hide the banner, clear
                    // the player info, then report the close with the current playback data.
                    playbackPlayerActivity.canFinishOnBack = true;
                    playbackPlayerActivity.setBannerVisible(false);
                    playbackPlayerActivity.setPlayerInfo(null);
                    playbackPlayerActivity.getPresenter().onPlaybackClosed(playbackPlayerActivity.playbackPlayerData);
                    return unit;
                }
        }
    }
}
