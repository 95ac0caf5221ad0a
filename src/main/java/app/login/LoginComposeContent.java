package app.login;

import app.tasks2.ScreenContentLambda;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import net.soldenia.androidtv.ui.splash.login.LoginActivity;

import screens.BundleFactory;

/**
 * Compose content lambda for LoginActivity with two forms, picked by which constructor is used.
 * Variant 0 renders through BundleFactory.render with a remembered composable lambda that wraps
 * ScreenContentLambda(activity, 12). It skips rendering when the composer allows a skip. Variant 1
 * forwards to the activity's renderContent, passing changed flags updated from 1.
 */
public final class LoginComposeContent implements Function2 {
    public final int variant;
    public final LoginActivity activity;

    public LoginComposeContent(LoginActivity loginActivity) {
        this.variant = 0;
        this.activity = loginActivity;
    }

    /**
     * This overload always selects variant 1, the renderContent path, whatever int is passed.
     */
    public LoginComposeContent(LoginActivity loginActivity, int i) {
        this.variant = 1;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        LoginActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // Renders only when the composer allows it, otherwise skips. Flags 2 give (2 &
                    // 3) == 2, so the first argument is false.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        BundleFactory.render(0L, ComposableLambdaKt.rememberComposableLambda(-1145369335, true, new ScreenContentLambda(activity, 12), composer, 54), composer, 48, 1);
                    } else {
                        // skipToGroupEnd keeps this group's previous output when Compose allows a
                        // skip, so nothing new is emitted.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    // This branch does not read the incoming int in obj2 and always derives its
                    // flags from 1.
                    activity.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return unit;
                }
        }
    }
}
