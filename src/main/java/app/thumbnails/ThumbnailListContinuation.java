/*
 * Carries state for FrameLoader.listThumbnails between suspensions, with slots typed as Tile,
 * Thumbnails, three lists and three ints. On resumption, invokeSuspend saves the result, ORs
 * Integer.MIN_VALUE into label and calls listThumbnails again with three nulls and itself.
 */
package app.thumbnails;

import java.util.List;

import app.frames.FrameLoader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.Thumbnails;

public final class ThumbnailListContinuation extends ContinuationImpl {
    public Tile L$0;
    public Thumbnails L$1;
    public List L$2;
    public List L$3;
    public List L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final FrameLoader repository;

    public ThumbnailListContinuation(FrameLoader repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.listThumbnails(null, null, null, this);
    }
}
