/*
 * Coroutine that hands a chosen profile to the presenter's activity so that its avatar is updated.
 * create copies the owner and profile passed to the constructor into each new instance. invoke
 * runs the body at once with Unit.
 */
package app.main;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import net.soldenia.core.repository.model.Profile;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SelectProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainPresenter owner;

    public final Profile profile;

    public SelectProfileCoroutine(MainPresenter owner, Profile profile, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation completion) {
        // The scope is dropped; the new instance shares the same owner and profile references.
        return new SelectProfileCoroutine(owner, profile, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SelectProfileCoroutine coroutine = (SelectProfileCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded; invoke answers Unit, as the body itself does.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MainPresenter owner = this.owner;
        Profile profile = this.profile;
        // owner.activity is read when the body runs, not at construction, so the activity set at
        // that moment receives the profile.
        owner.activity.updateAvatar(profile);
        return Unit.INSTANCE;
    }
}
