/*
 * Resumption point for ProgramViewModel.loadLiveProgram, tied to one owner. The diffusion, page
 * content and id fields are not written in this class; only result and label are.
 */
package app.program2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.page.Diffusion;
import net.soldenia.core.repository.model.page.PageContent;

public final class DiffusionContinuation extends ContinuationImpl {
    public Diffusion diffusion;
    public PageContent pageContent;
    public String diffusionId;
    public Object result;
    public int label;
    public final ProgramViewModel owner;

    public DiffusionContinuation(ProgramViewModel programViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = programViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, and the re-entry passes null and this object, so the
        // fields here carry the state.
        this.label |= Integer.MIN_VALUE;
        return ProgramViewModel.loadLiveProgram(this.owner, null, this);
    }
}
