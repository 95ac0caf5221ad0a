/*
 * Resumption state for FrameLoader.fetchThumbnails, including slots typed Tile, Thumbnails and
 * ThumbnailsCollector. invokeSuspend stores the resume value, sets the top bit of label and calls
 * fetchThumbnails again with null, two zeros, 0L, null and this continuation.
 */
package app.thumbnails;

import app.frames.FrameLoader;
import app.sync.ThumbnailsCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.Thumbnails;

public final class ThumbnailsFetchContinuation extends ContinuationImpl {
    public Tile L$0;
    public Thumbnails L$1;
    public ThumbnailsCollector L$2;
    public int I$0;
    public int I$1;
    public long J$0;
    public Object result;
    public int label;
    public final FrameLoader repository;

    public ThumbnailsFetchContinuation(FrameLoader repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchThumbnails(null, 0, 0, 0L, null, this);
    }
}
