/*
 * Continuation that calls SettingsPresenter.checkPremiumSubscription again when resumed, carrying
 * the presenter it was made for.
 */
package app.channel;

import app.player.SettingsPresenter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public final SettingsPresenter owner;
    public int label;
    public Object result;

    public ContinuationWrapper(SettingsPresenter settingsPresenter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsPresenter;
    }

    /**
     * Stores the resumed value and sets the sign bit of label before passing this object back in,
     * so the resumed call receives both through it.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SettingsPresenter.checkPremiumSubscription(this.owner, this);
    }
}
