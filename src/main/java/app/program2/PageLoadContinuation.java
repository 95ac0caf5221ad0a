/*
 * Resumption point for MultiProgramViewModel.fetchEntities. Its many public fields, from the id
 * and maps to the iterator, entry, index and size, are left for fetchEntities to fill and read;
 * this class writes only result and label.
 */
package app.program2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.page.Entity;

public final class PageLoadContinuation extends ContinuationImpl {
    public String id;
    public Map sourceMap;
    public List itemList;
    public List otherList;
    public Map groupedMap;
    public Map resultMap;
    public Iterator iterator;
    public Map.Entry entry;
    public Entity entity;
    public Object current;
    public boolean matched;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final MultiProgramViewModel owner;

    public PageLoadContinuation(MultiProgramViewModel multiProgramViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = multiProgramViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks this as a resumption before fetchEntities is re-entered with
        // two nulls.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchEntities(null, null, this);
    }
}
