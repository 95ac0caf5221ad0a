/*
 * Inflates the purchase-price layout and confirms it holds a price list, a return button and a
 * title. bind rejects a layout missing any of them, and rejects a root that is not a LinearLayout.
 * The binding then gives callers only the root view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class FragmentPlayerPurchasePriceBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private, so every instance comes from bind after its three checks.
     */
    private FragmentPlayerPurchasePriceBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentPlayerPurchasePriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayerPurchasePriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_purchase_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerPurchasePriceBinding bind(View rootView) {
        int id = R.id.player_purchase_price_list;
        // The list, button and title are looked up only to prove they exist. None is stored, so
        // callers find them again through getRoot.
        LinearLayout playerPurchasePriceList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (playerPurchasePriceList != null) {
            id = R.id.player_purchase_price_return;
            Button playerPurchasePriceReturn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (playerPurchasePriceReturn != null) {
                id = R.id.player_purchase_price_title;
                TextView playerPurchasePriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (playerPurchasePriceTitle != null) {
                    // The root view must be a LinearLayout
                    LinearLayout root = (LinearLayout) rootView;
                    // Reached only when all three lookups succeed and the root is a LinearLayout;
                    // any other root type throws ClassCastException at the cast.
                    return new FragmentPlayerPurchasePriceBinding(rootView);
                }
            }
        }
        // id holds the first missing view's id. If only the title is absent, the message carries
        // player_purchase_price_title's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
