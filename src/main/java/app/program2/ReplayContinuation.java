/*
 * Resumption point for ProgramViewModel.loadReplayProgram, tied to one owner. The replay and
 * pageContent fields are not written in this class; only result and label are.
 */
package app.program2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.page.PageContent;
import net.soldenia.core.repository.model.page.Replay;

public final class ReplayContinuation extends ContinuationImpl {
    public Replay replay;
    public PageContent pageContent;
    public Object result;
    public int label;
    public final ProgramViewModel owner;

    public ReplayContinuation(ProgramViewModel programViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = programViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters loadReplayProgram with null and this object.
        this.label |= Integer.MIN_VALUE;
        return ProgramViewModel.loadReplayProgram(this.owner, null, this);
    }
}
