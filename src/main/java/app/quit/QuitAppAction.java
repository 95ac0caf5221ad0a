/*
 * Wraps two no-argument callbacks for a QuitAppActivity, picking one by kind each time invoke runs
 * and returning Unit.
 */
package app.quit;

import net.soldenia.androidtv.ui.quit.QuitAppActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class QuitAppAction implements Function0 {
    public final int kind;
    public final QuitAppActivity activity;

    public QuitAppAction(QuitAppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        QuitAppActivity quitAppActivity = this.activity;
        // Kind 0 calls finishAffinity, closing this activity and those below it in the same task.
        // Any other value closes only this activity.
        switch (kind) {
            case 0:
                quitAppActivity.finishAffinity();
                return unit;
            default:
                quitAppActivity.finish();
                return unit;
        }
    }
}
