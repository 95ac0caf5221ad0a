package app.login;

import app.tasks2.ScreenContentLambda;

import kotlin.Unit;

import compose.Composer;
import compose.ComposerUtils;

import kotlin.jvm.functions.Function2;

import lambdas.LambdaFactory;

import net.soldenia.androidtv.ui.splash.login.LoginActivity;

import screens.BundleFactory;

public final class LoginComposeContent implements Function2 {
    public final int variant;
    public final LoginActivity activity;

    public LoginComposeContent(LoginActivity loginActivity) {
        this.variant = 0;
        this.activity = loginActivity;
    }

    /**
     * The int argument is ignored; choosing this constructor alone selects variant 1.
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
                    // 3) == 2, so the second argument is false.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        BundleFactory.render(0L, LambdaFactory.create(-1145369335, composer, new ScreenContentLambda(activity, 12)), composer, 48, 1);
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    // Delegates to the activity's own content with change flags derived from 1.
                    activity.renderContent(ComposerUtils.changedFlags(1), composer);
                    return unit;
                }
        }
    }
}
