/*
 * Wraps two no-argument callbacks for an InAppPurchaseActivity, picking one by kind each time
 * invoke runs and returning Unit so it can be used as a Kotlin Function0.
 */
package app.inapppurchase;

import android.app.Activity;

import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import logging.Logger2;

import actions.ActionsParser;

public final class InAppPurchaseAction implements Function0 {
    public final int kind;
    public final InAppPurchaseActivity activity;

    public InAppPurchaseAction(InAppPurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final Activity activity = this.activity;
        // Kind 0 logs and opens a web view from the activity. Any other value, such as 1 or -1,
        // sets RESULT_CANCELED before finish so the caller receives a cancellation.
        switch (kind) {
            case 0:
                Logger2.log("InAppPurchaseAction", "openWebView", null);
                ActionsParser.openWebView(activity, null);
                return unit;
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return unit;
        }
    }
}
