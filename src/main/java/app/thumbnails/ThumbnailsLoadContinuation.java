/*
 * Resumption state for FrameLoader.loadThumbnails, holding one int slot and one long slot.
 * invokeSuspend stores the result, flags label with Integer.MIN_VALUE and re-enters loadThumbnails
 * with this continuation last.
 */
package app.thumbnails;

import app.frames.FrameLoader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailsLoadContinuation extends ContinuationImpl {
    public int I$0;
    public long J$0;
    public Object result;
    public int label;
    public final FrameLoader repository;

    public ThumbnailsLoadContinuation(FrameLoader repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadThumbnails(null, 0, 0L, null, this);
    }
}
