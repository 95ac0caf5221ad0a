/*
 * Resumption object for PlayerThumbnailsProcessor.loadNextTile. invokeSuspend saves the resume
 * value, sets the sign bit of label and calls loadNextTile again with null, two zeros and this
 * continuation.
 */
package app.thumbnails;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailRefreshContinuation extends ContinuationImpl {
    public PlayerThumbnailsProcessor L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final PlayerThumbnailsProcessor processor;

    public ThumbnailRefreshContinuation(PlayerThumbnailsProcessor playerThumbnailsProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = playerThumbnailsProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.processor.loadNextTile(null, 0, 0, this);
    }
}
