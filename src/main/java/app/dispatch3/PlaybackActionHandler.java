package app.dispatch3;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.player.PlayerIntents;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;

/**
 * Two-argument callback bound to one playback activity. Kind 0 loads the seek thumbnails for a
 * position (a long) and a count (an int); any other kind handles the exit choice, where only the
 * second Boolean is used.
 */
public final class PlaybackActionHandler implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ PlaybackPlayerActivity activity;

    public /* synthetic */ PlaybackActionHandler(PlaybackPlayerActivity playbackPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = playbackPlayerActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                long positionMs = (Long) first;
                int count = (Integer) second;
                PlayerIntents playerIntents = PlaybackPlayerActivity.Companion;
                final PlaybackPlayerActivity playbackPlayerActivity = this.activity;
                final PlaybackPlayerPresenter playbackViewModel = playbackPlayerActivity.getPresenter();
                // Cancel the previous job before launching, so each view model runs at most one
                // ThumbnailsJob; the new job replaces the stored reference.
                Job job = playbackViewModel.pendingJob;
                if (job != null) {
                    job.cancel(null);
                }
                playbackViewModel.pendingJob = BuildersKt.launch(playbackViewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThumbnailsJob(playbackViewModel, playbackPlayerActivity, positionMs, count, null));
                return unit;
            default:
                ((Boolean) first).booleanValue();
                boolean confirmed = (Boolean) second;
                PlaybackPlayerActivity playbackPlayerActivity2 = this.activity;
                // On true, the program, content and record ids are cleared and the result is set
                // to RESULT_OK (-1) before finishing; on false, the activity finishes without
                // setting a result here.
                if (confirmed) {
                    playbackPlayerActivity2.programId = null;
                    playbackPlayerActivity2.contentId = null;
                    playbackPlayerActivity2.recordId = null;
                    playbackPlayerActivity2.setResult(Activity.RESULT_OK);
                } else {
                    PlayerIntents playerIntents2 = PlaybackPlayerActivity.Companion;
                }
                playbackPlayerActivity2.finish();
                return unit;
        }
    }
}
