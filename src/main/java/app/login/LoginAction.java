/*
 * Function0 callback bound to a LoginActivity, with its behaviour chosen by the variant given at
 * construction. Variant 0 launches the login start task in the view model's coroutine scope on
 * that view model's dispatcher. Every other variant opens QuitAppActivity. Both paths return Unit.
 */
package app.login;

import android.content.Intent;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.quit.QuitAppActivity;
import net.soldenia.androidtv.ui.splash.login.LoginActivity;

import kotlinx.coroutines.CoroutineScope;

public final class LoginAction implements Function0 {
    /**
     * Chooses the branch in invoke: 0 starts login and any other value opens the quit screen.
     */
    public final int variant;
    public final LoginActivity activity;

    public LoginAction(LoginActivity loginActivity, int variant) {
        this.variant = variant;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LoginActivity loginActivity = this.activity;
        switch (variant) {
            case 0:
                {
                    // The view model is read once per call, so the scope, dispatcher and task all
                    // use the same instance.
                    LoginViewModel viewModel = (LoginViewModel) loginActivity.viewModel.getValue();
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    LoginStartLambda task = new LoginStartLambda(viewModel, null);
                    // CoroutineStart.DEFAULT schedules the task right away. The returned Job is
                    // dropped, so only the view model scope can cancel it.
                    BuildersKt.launch(scope, viewModel.dispatcher, CoroutineStart.DEFAULT, task);
                    return unit;
                }
            default:
                {
                    loginActivity.startActivity(new Intent(loginActivity, QuitAppActivity.class));
                    return unit;
                }
        }
    }
}
