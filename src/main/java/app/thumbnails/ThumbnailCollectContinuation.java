/*
 * Holds the suspended state of FrameLoader.collectThumbnails between suspensions. On resumption,
 * invokeSuspend records the incoming result and calls that method again with this object as its
 * continuation.
 */
package app.thumbnails;

import app.frames.FrameLoader;
import app.sync.ThumbnailsCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailCollectContinuation extends ContinuationImpl {
    public int I$0;
    public ThumbnailsCollector L$0;
    public Object result;
    public int label;
    public final FrameLoader repository;

    public ThumbnailCollectContinuation(FrameLoader repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while the low bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.repository.collectThumbnails(0, this);
    }
}
