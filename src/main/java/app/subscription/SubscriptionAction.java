/*
 * Runs one of three navigation actions for a SubscriptionFragment when invoked as a no-argument
 * function; the index given at construction picks which. Indexes 0 and 1 ask the hosting
 * SubscriptionsActivity to show its now fragment with true or false, and any other index triggers
 * the activity's back-press handling.
 */
package app.subscription;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;

public final class SubscriptionAction implements Function0 {
    public final int index;
    public final SubscriptionFragment owner;

    public SubscriptionAction(SubscriptionFragment owner, int index) {
        this.index = index; this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Stays null, and is returned as null, when the fragment has no activity or its activity
        // is not a SubscriptionsActivity.
        Unit unit = null;
        switch (index) {
            case 0: {
                Object activity = this.owner.getActivity();
                SubscriptionsActivity host = (activity instanceof SubscriptionsActivity) ? (SubscriptionsActivity) activity : null;
                if (host != null) {
                    host.showNowFragment(true);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 1: {
                Object activity = this.owner.getActivity();
                SubscriptionsActivity host = (activity instanceof SubscriptionsActivity) ? (SubscriptionsActivity) activity : null;
                if (host != null) {
                    host.showNowFragment(false);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            default: {
                FragmentActivity host = this.owner.getActivity();
                if (host != null) {
                    OnBackPressedDispatcher dispatcher = host.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                // Unlike cases 0 and 1, this branch returns Unit even when there is no activity
                // and nothing happens.
                return Unit.INSTANCE;
            }
        }
    }
}
