/*
 * Checks the purchase-selection layout and wraps its ConstraintLayout root. bind requires two
 * RecyclerViews, one for offers and one for offer channels, plus four texts: title, description,
 * info and more. It tests them in that order and throws at the first one missing. Only the root is
 * kept, so callers reach the lists and texts through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;

public final class FragmentPlayerPurchaseSelectionBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private and storing only the root, so bind is the only way to get an instance and no child
     * view is exposed as a field.
     */
    private FragmentPlayerPurchaseSelectionBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentPlayerPurchaseSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayerPurchaseSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent is required when attachToParent is true. The root is added before bind
        // runs, so if bind throws, parent keeps the child.
        View root = inflater.inflate(R.layout.fragment_player_purchase_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerPurchaseSelectionBinding bind(View rootView) {
        int id = R.id.offerChannelsRV;
        // Lookups cast to the expected class. If offerChannelsRV were declared as another view
        // type, this line would throw ClassCastException rather than the missing-view exception.
        RecyclerView offerChannelsRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (offerChannelsRV != null) {
            id = R.id.offersRV;
            RecyclerView offersRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (offersRV != null) {
                id = R.id.player_purchase_selection_description;
                TextView playerPurchaseSelectionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (playerPurchaseSelectionDescription != null) {
                    id = R.id.player_purchase_selection_info;
                    TextView playerPurchaseSelectionInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (playerPurchaseSelectionInfo != null) {
                        id = R.id.player_purchase_selection_more;
                        TextView playerPurchaseSelectionMore = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (playerPurchaseSelectionMore != null) {
                            id = R.id.player_purchase_selection_title;
                            TextView playerPurchaseSelectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (playerPurchaseSelectionTitle != null) {
                                // The root view must be a ConstraintLayout
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                // Reached only after all six lookups return non-null and the root
                                // cast succeeds.
                                return new FragmentPlayerPurchaseSelectionBinding(rootView);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first absent id in lookup order. If both offersRV and the title are
        // missing, only offersRV is reported, because the chain stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
