/*
 * Resumption point for MultiProgramViewModel.loadContentPage, holding only the resumed result, the
 * label and the owning view model.
 */
package app.program2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiProgramViewModel owner;

    public ProgramStateContinuation(MultiProgramViewModel multiProgramViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = multiProgramViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption before re-entering with a null argument.
        this.label |= Integer.MIN_VALUE;
        return MultiProgramViewModel.loadContentPage(this.owner, null, this);
    }
}
