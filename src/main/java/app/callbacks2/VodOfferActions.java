/*
 * Click action for a VodPurchaseSelectionFragment whose action code selects what happens: codes 0,
 * 1 and 2 open the purchase screen for the TVOD, EST and SVOD offer types, code 3 opens the
 * details activity for the fragment's vod item, and any other code performs a back press on the
 * host activity.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import app.replay.details.ActivityCompanion;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity;
import net.soldenia.core.repository.model.VodOfferType;

import kotlin.reflect.KProperty;

import app.vod.VodItem2;

public final class VodOfferActions implements Function0 {
    public final int action;
    public final VodPurchaseSelectionFragment fragment;

    public VodOfferActions(VodPurchaseSelectionFragment vodPurchaseSelectionFragment, int action) {
        this.action = action;
        this.fragment = vodPurchaseSelectionFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        VodPurchaseSelectionFragment vodPurchaseSelectionFragment = this.fragment;
        switch (this.action) {
            case 0:
                KProperty[] delegatedProperties = VodPurchaseSelectionFragment.delegatedProperties;
                // The offer type chosen here is the only difference between codes 0, 1 and 2.
                vodPurchaseSelectionFragment.showPurchaseFragment(VodOfferType.TVOD);
                return unit;
            case 1:
                KProperty[] delegatedProperties2 = VodPurchaseSelectionFragment.delegatedProperties;
                vodPurchaseSelectionFragment.showPurchaseFragment(VodOfferType.EST);
                return unit;
            case 2:
                KProperty[] delegatedProperties3 = VodPurchaseSelectionFragment.delegatedProperties;
                vodPurchaseSelectionFragment.showPurchaseFragment(VodOfferType.SVOD);
                return unit;
            case 3:
                KProperty[] delegatedProperties4 = VodPurchaseSelectionFragment.delegatedProperties;
                VodItem2 vodItem2 = vodPurchaseSelectionFragment.getVodData();
                // Without vod data or a context nothing launches, but Unit is still returned.
                if (vodItem2 != null) {
                    Context context = vodPurchaseSelectionFragment.getContext();
                    if (context != null) {
                        int initMarker = VodDetailsActivity.$stable;
                        Intent intent = ActivityCompanion.createVodDetailsIntentWithDefaults(context, vodItem2, null, false, false);
                        // The intent goes through the fragment's result launcher, so the details
                        // activity can report a result back to the fragment's registered callback.
                        vodPurchaseSelectionFragment.getResultLauncher().launch(intent);
                    }
                }
                return unit;
            default:
                KProperty[] delegatedProperties5 = VodPurchaseSelectionFragment.delegatedProperties;
                FragmentActivity hostActivity = vodPurchaseSelectionFragment.getActivity();
                if (hostActivity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = hostActivity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                        return unit;
                    }
                }
                // Returned when there is no host activity or dispatcher, so callers get null
                // instead of Unit only in that case; for example code 4 on a detached fragment
                // yields null.
                return null;
        }
    }
}
