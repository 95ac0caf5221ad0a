/*
 * Binds the fragment_vod_purchase_selection layout to fields for its button column, a title text,
 * a RecyclerView list, an image and a message text. inflate creates the view tree, optionally
 * attaches it, and then bind resolves six IDs in a fixed order, throwing a NullPointerException
 * that names the first one missing. Inside bind, fields are paired with IDs of other names, and
 * the root is cast to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class FragmentVodPurchaseSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttons;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * This field is taken from the list ID, and the lookup accepts any RecyclerView subtype.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView messageText;

  public FragmentVodPurchaseSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView titleText,
      @NonNull RecyclerView list, @NonNull ImageView icon,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.titleText = titleText;
    this.list = list;
    this.icon = icon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource chosen here must carry all six IDs that bind searches for, or bind
    // throws right after inflation.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // The field called titleText comes from selection_label, while messageText comes from
      // selection_title, so field names and ID names do not line up.
      id = R.id.selection_label;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.qrcode_container;
      ConstraintLayout qrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeContainer == null) {
        break missingId;
      }

      // icon is filled from selection_qrcode.
      id = R.id.selection_qrcode;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selection_title;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Every argument here is non-null, because any null lookup would already have left the
      // block.
      return new FragmentVodPurchaseSelectionBinding((ConstraintLayout) rootView, buttons, titleText,
          list, icon, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
