/*
 * Runs one of four actions for an OfferFragment when invoked as a no-argument function; the index
 * given at construction picks which. Index 0 triggers back-press handling, 1 opens a new
 * SubscriptionFragment, and 2 shows the now fragment with false. Any other index opens a
 * purchase-code screen for the selected TV subscription. Every action except back-press goes
 * through the hosting SubscriptionsActivity.
 */
package app.subscription;

import activity.BackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import app.ui.subscription.SubscriptionItem;
import app.ui.subscription.TvSubscriptionItem;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;
import net.soldenia.core.repository.model.ChannelOffer;
import player.purchase.selection.PurchaseCodeFragment;

public final class SubscriptionClickAction implements Function0 {
    public final int index;
    public final OfferFragment owner;

    public SubscriptionClickAction(OfferFragment owner, int index) {
        this.index = index; this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                // Back-press needs only a FragmentActivity, so it works with any host and always
                // returns Unit.
                FragmentActivity host = this.owner.getActivity();
                if (host != null) {
                    androidx.activity.OnBackPressedDispatcher dispatcher = host.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object activity = this.owner.getActivity();
                SubscriptionsActivity host = (activity instanceof SubscriptionsActivity) ? (SubscriptionsActivity) activity : null;
                if (host == null) {
                    // Returns null rather than Unit when the fragment has no activity or its
                    // activity is not a SubscriptionsActivity. Case 2 and the default branch do
                    // the same.
                    return null;
                }
                host.showFragment(new SubscriptionFragment());
                return Unit.INSTANCE;
            }
            case 2: {
                Object activity = this.owner.getActivity();
                SubscriptionsActivity host = (activity instanceof SubscriptionsActivity) ? (SubscriptionsActivity) activity : null;
                if (host == null) {
                    return null;
                }
                host.showNowFragment(false);
                return Unit.INSTANCE;
            }
            default: {
                Object activity = this.owner.getActivity();
                SubscriptionsActivity host = (activity instanceof SubscriptionsActivity) ? (SubscriptionsActivity) activity : null;
                if (host == null) {
                    return null;
                }
                SubscriptionItem holder = host.selectedItem;
                // Only a TvSubscriptionItem selection leads anywhere. Any other selection, or
                // none, shows nothing but still returns Unit.
                TvSubscriptionItem subscription = (holder instanceof TvSubscriptionItem) ? (TvSubscriptionItem) holder : null;
                if (subscription != null) {
                    // The offer is built from the selected item's data and is paired with a string
                    // that the activity looks up from its resources.
                    host.showFragment(new PurchaseCodeFragment(new ChannelOffer(subscription.data), host.getString(2131952970)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
