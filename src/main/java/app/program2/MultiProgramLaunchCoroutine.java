/*
 * Coroutine body that reads the activity's MultiProgramViewModel and starts a
 * ProgramEntityDispatcher job on that view model's scope. The job gets the view model's
 * collection, replay collection and content ids and the task flag. The body returns at once
 * without waiting for the job, so the job's lifetime follows the view model scope rather than the
 * scope this body runs in.
 */
package app.program2;

import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineStart;
import net.soldenia.androidtv.ui.program.MultiProgramActivity;

public final class MultiProgramLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiProgramActivity text;
    public final boolean task;

    public MultiProgramLaunchCoroutine(MultiProgramActivity multiProgramActivity, boolean task, Continuation continuation) {
        super(2, continuation);
        this.text = multiProgramActivity;
        this.task = task;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance with the same activity and flag, bound to the given
        // continuation.
        return new MultiProgramLaunchCoroutine(this.text, this.task, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MultiProgramLaunchCoroutine coroutine = (MultiProgramLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit is returned; this body never suspends,
        // so nothing is lost.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MultiProgramActivity multiProgramActivity = this.text;
        int unused = MultiProgramActivity.DEFAULT_FLAG;
        MultiProgramViewModel multiProgramViewModel = (MultiProgramViewModel) multiProgramActivity.viewModel.getValue();
        CoroutineScope scope = ViewModelKt.getViewModelScope(multiProgramViewModel);
        ProgramEntityDispatcher programEntityDispatcher = 
                new ProgramEntityDispatcher(
                        multiProgramViewModel.collectionId, multiProgramViewModel, 
                        multiProgramViewModel.replayCollectionId, multiProgramViewModel.contentId,
                        this.task);
        // The job runs on the view model's defaultDispatcher and, under CoroutineStart.DEFAULT, is
        // scheduled right away.
        BuildersKt.launch(scope, multiProgramViewModel.defaultDispatcher, CoroutineStart.DEFAULT, programEntityDispatcher);
        return Unit.INSTANCE;
    }
}
