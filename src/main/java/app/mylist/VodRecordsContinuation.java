/*
 * Continuation that holds the group, record and iterator locals of the VOD group-model building
 * across a suspension; resuming it re-enters LayoutUtils.buildGroupModel with itself.
 */
package app.mylist;

import java.util.Collection;
import java.util.Iterator;

import net.soldenia.core.repository.model.MyListGroup;
import net.soldenia.core.repository.model.page.Record;
import net.soldenia.core.repository.model.VodItem;

import app.ui.layout.LayoutUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodRecordsContinuation extends ContinuationImpl {
    public MyListGroup group;
    public Collection records;
    public Iterator itemIterator;
    public Iterator groupIterator;
    public VodItem vodItem;
    public Collection pendingRecords;
    public Record record;
    public int index;
    public int count;
    public int offset;
    public Object result;
    /**
     * Resume marker whose sign bit is set on each invokeSuspend.
     */
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // A null first argument is passed along with this object, which carries the saved fields.
        return LayoutUtils.buildGroupModel(null, this);
    }

    public VodRecordsContinuation(Continuation completion) {
        super(completion);
    }
}
