/*
 * Resumption point for MultiPageViewModel.updateContent, tied to one owner instance. Its
 * multiPageContent and items fields are not written in this class.
 */
package app.program2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.page.MultiPageContent;

public final class MultiPageContinuation extends ContinuationImpl {
    public MultiPageContent multiPageContent;
    public List items;
    public Object result;
    public int label;
    public final MultiPageViewModel owner;

    public MultiPageContinuation(MultiPageViewModel multiPageViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = multiPageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters updateContent with two nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateContent(null, null, this);
    }
}
