/*
 * Binds the fragment_vod_purchase_price layout, whose LinearLayout root is the binding's one
 * field. Callers reach it through inflate, which inflates the tree and may attach it, or through
 * bind on an existing root. bind checks that price_buttons, price_label and price_qr_code are
 * present, in that order, and throws naming the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class FragmentVodPurchasePriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentVodPurchasePriceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here, not the parent, because attachToRoot is false, and
    // bind expects that root.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.price_buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.price_label;
      AppCompatTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new FragmentVodPurchasePriceBinding((LinearLayout) rootView);
    }
    // The message names whichever of the three IDs was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
