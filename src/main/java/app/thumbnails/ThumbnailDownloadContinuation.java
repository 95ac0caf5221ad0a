/*
 * Carries suspended state for PlayerThumbnailsProcessor.loadCurrentTile. Resuming stores the
 * result, sets the top bit of label and re-enters loadCurrentTile with null and zeros for the
 * other arguments and this object last.
 */
package app.thumbnails;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailDownloadContinuation extends ContinuationImpl {
    public PlayerThumbnailsProcessor L$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final PlayerThumbnailsProcessor processor;

    public ThumbnailDownloadContinuation(PlayerThumbnailsProcessor playerThumbnailsProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = playerThumbnailsProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.processor.loadCurrentTile(null, 0, 0, 0, this);
    }
}
