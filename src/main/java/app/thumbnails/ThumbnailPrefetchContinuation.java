/*
 * Resumption object for PlayerThumbnailsProcessor.loadPreviousTile. invokeSuspend keeps the resume
 * value in result, marks label with its sign bit and re-enters loadPreviousTile, passing null, two
 * zeros and this continuation.
 */
package app.thumbnails;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailPrefetchContinuation extends ContinuationImpl {
    public PlayerThumbnailsProcessor L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final PlayerThumbnailsProcessor processor;

    public ThumbnailPrefetchContinuation(PlayerThumbnailsProcessor playerThumbnailsProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = playerThumbnailsProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.processor.loadPreviousTile(null, 0, 0, this);
    }
}
