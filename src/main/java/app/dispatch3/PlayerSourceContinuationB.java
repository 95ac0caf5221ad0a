/*
 * Continuation object used to re-enter the replay resolution on the playback presenter after a
 * suspension.
 */
package app.dispatch3;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of PlaybackPlayerPresenter.resolveReplay across suspensions. id and uri keep its
 * locals.
 */
public final class PlayerSourceContinuationB extends ContinuationImpl {

    public String id;

    public Uri uri;

    /**
     * Holds the value the suspension resumed with, for `resolveReplay` to read.
     */
    public Object result;

    public int label;

    public final PlaybackPlayerPresenter viewModel;

    public PlayerSourceContinuationB(PlaybackPlayerPresenter playbackViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `label` before re-entry. The two nulls stand for arguments kept in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return PlaybackPlayerPresenter.resolveReplay(this.viewModel, null, null, this);
    }
}
