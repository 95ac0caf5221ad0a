/*
 * Gives typed access to the fragment_vod_purchase_provider layout: a LinearLayout root, an inner
 * LinearLayout container, a button and two text views. Both inflate overloads inflate the layout
 * and call bind, which searches five IDs in order and throws on the first one missing, so a
 * returned binding always holds non-null views. Field names differ from the provider_-prefixed IDs
 * they come from, and the pairing is fixed in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

public final class FragmentVodPurchaseProviderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This view is found under provider_logo_container. It is a LinearLayout like the root, but it
   * is a separate child, not the root itself.
   */
  @NonNull
  public final LinearLayout providerContainer;

  @NonNull
  public final ComposeButtonView button;

  /**
   * nameText is read from provider_label, and priceText from provider_price.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  public FragmentVodPurchaseProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout providerContainer, @NonNull ComposeButtonView button,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.providerContainer = providerContainer;
    this.button = button;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params, and the root is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.provider_logo_container;
      LinearLayout providerContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerContainer == null) {
        break missingId;
      }

      id = R.id.provider_button;
      ComposeButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.provider_description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.provider_label;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.provider_price;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the rootView field, so a different root type
      // throws ClassCastException here.
      return new FragmentVodPurchaseProviderBinding((LinearLayout) rootView, providerContainer,
          button, nameText, priceText);
    }
    // The exception message is the fixed prefix followed by the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
