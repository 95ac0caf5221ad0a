/*
 * Continuation object used to re-enter the VOD resolution on the playback presenter after a
 * suspension.
 */
package app.dispatch3;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of PlaybackPlayerPresenter.resolveVod across suspensions. id, uri and value keep its
 * locals.
 */
public final class PlayerSourceContinuationC extends ContinuationImpl {

    public String id;

    public Uri uri;

    public String value;

    /**
     * Holds the value the suspension resumed with, for `resolveVod` to read.
     */
    public Object result;

    public int label;

    public final PlaybackPlayerPresenter viewModel;

    public PlayerSourceContinuationC(PlaybackPlayerPresenter playbackViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `label` before re-entry. The nulls are placeholders for arguments
        // held in this object.
        this.label |= Integer.MIN_VALUE;
        return PlaybackPlayerPresenter.resolveVod(this.viewModel, null, null, this);
    }
}
