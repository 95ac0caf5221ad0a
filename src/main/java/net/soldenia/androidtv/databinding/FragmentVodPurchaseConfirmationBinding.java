/*
 * Binds the fragment_vod_purchase_confirmation layout to fields for its button column, a title
 * text, two images and a message text. inflate builds the view tree, optionally attaches it, and
 * then calls bind. bind looks up six IDs in order and throws a NullPointerException naming the
 * first one not found. Several fields take their views from IDs with other names, so the pairing
 * between field and ID is set only inside bind. The root is cast to ConstraintLayout when the
 * binding is built.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class FragmentVodPurchaseConfirmationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttons;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView messageText;

  public FragmentVodPurchaseConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView titleText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this inflater call. The parent only supplies layout params,
    // and the optional attach happens afterwards.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buy_button;
      AppCompatTextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // titleText comes from found_house_text.
      id = R.id.found_house_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // leftIcon and rightIcon map to home_icon and qrcode respectively, so renaming IDs in the
      // layout means editing these lookups, not the fields.
      id = R.id.home_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.warning_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new FragmentVodPurchaseConfirmationBinding((ConstraintLayout) rootView, buttons,
          titleText, leftIcon, rightIcon, messageText);
    }
    // getResources().getResourceName expands the numeric id into a package:type/name string, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
