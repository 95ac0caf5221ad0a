/*
 * Resumption state for PlayerThumbnailsProcessor.getThumbnails, with slots for a Context, a List,
 * five ints and two longs. invokeSuspend saves the resume value, sets the sign bit of label and
 * calls getThumbnails(null, 0L, 0, this).
 */
package app.thumbnails;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThumbnailSyncContinuation extends ContinuationImpl {
    public Context L$0;
    public List L$1;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final PlayerThumbnailsProcessor processor;

    public ThumbnailSyncContinuation(PlayerThumbnailsProcessor playerThumbnailsProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = playerThumbnailsProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing with Integer.MIN_VALUE leaves the low bits of label unchanged: label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.processor.getThumbnails(null, 0L, 0, this);
    }
}
