/*
 * Binds the fragment_vod_purchase_code layout, giving typed access to its button column, numeric
 * code view and six text views. The two inflate overloads inflate the layout and end in bind,
 * which resolves nine IDs in sequence and throws on the first one missing. Eight of the found
 * views become fields, and the root, cast to ConstraintLayout, becomes rootView. The constructor
 * takes its arguments in a different order from the fields: the text views come first, then the
 * root and the two custom views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class FragmentVodPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttons;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final NumericCodeView codeView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * This field is filled from the code_footer_text ID rather than from one named footer_text.
   */
  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The parameter order is title, subtitle, caption, message, error, footer, root, code view,
   * buttons. Six arguments share the AppCompatTextView type, so a swapped pair still compiles, and
   * callers must match this order exactly.
   */
  public FragmentVodPurchaseCodeBinding(@NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView caption,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView errorText,
      @NonNull AppCompatTextView footerText, @NonNull ConstraintLayout rootView,
      @NonNull NumericCodeView codeView, @NonNull ComposeButtonColumnView buttons) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeView = codeView;
    this.caption = caption;
    this.message = message;
    this.errorText = errorText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vod_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The view under code_view must be a NumericCodeView or a subtype, because the result is
      // assigned to that type.
      id = R.id.code_view;
      NumericCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.valid_caption;
      AppCompatTextView validCaption = ViewBindings.findChildViewById(rootView, id);
      if (validCaption == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.code_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's order, not the lookup order. For example,
      // buttons is found first but passed last.
      return new FragmentVodPurchaseCodeBinding(titleText, subtitleText, caption, message,
          errorText, footerText, (ConstraintLayout) rootView, codeView, buttons);
    }
    // The id left over from the failed step is turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
