/*
 * Holds the suspended state of SettingsPresenter.loadProfilesMenu between resumptions.
 * invokeSuspend records the resumed result, flags label, and calls loadProfilesMenu again with
 * itself as the continuation.
 */
package app.settings;

import android.content.Context;

import app.player.SettingsPresenter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public final SettingsPresenter presenter;

    public SettingsContinuation(SettingsPresenter presenter, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object labelIndex) {
        this.result = labelIndex;
        // Setting the sign bit marks label before re-entering loadProfilesMenu. The low bits,
        // which hold the state index, are left untouched.
        this.label |= Integer.MIN_VALUE;
        return SettingsPresenter.loadProfilesMenu(this.presenter, null, this);
    }
}
