/*
 * Exposes the views of the fragment_player_purchase_code layout as typed fields on a
 * ConstraintLayout root. The inflate overloads read the layout and call bind, which checks nine
 * children by id in order and throws with the first absent one's name. Eight of them are kept;
 * footer_layout must exist but is not stored. The constructor's parameter order differs from the
 * field order, so callers must match arguments to its signature, not to the field list.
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

/** View binding for the fragment_player_purchase_code layout. */
public final class FragmentPlayerPurchaseCodeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  @NonNull public final AppCompatTextView title;

  @NonNull public final NumericCodeView codeInput;

  @NonNull public final AppCompatTextView priceText;

  /**
   * Filled from the child with id more_infos_text.
   */
  @NonNull public final AppCompatTextView messageText;

  @NonNull public final AppCompatTextView errorText;

  @NonNull public final AppCompatTextView helpText;

  /**
   * Filled from the child with id date_label.
   */
  @NonNull public final AppCompatTextView footerText;

  /**
   * Parameters begin with the six text views, then the root, code input and buttons. Since most
   * share the type AppCompatTextView, swapping two of them still compiles but binds the wrong
   * view.
   */
  public FragmentPlayerPurchaseCodeBinding(@NonNull AppCompatTextView title,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView helpText,
      @NonNull AppCompatTextView footerText, @NonNull ConstraintLayout rootView,
      @NonNull NumericCodeView codeInput, @NonNull ComposeButtonColumnView buttons) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.title = title;
    this.codeInput = codeInput;
    this.priceText = priceText;
    this.messageText = messageText;
    this.errorText = errorText;
    this.helpText = helpText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the optional attachment below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPurchaseCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id holding the failing id. If error_text is absent, five
    // checks pass, the break leaves id at R.id.error_text, and help_text, date_label and
    // footer_layout go unchecked.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.code_input;
      NumericCodeView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.more_infos_text;
      AppCompatTextView moreInfosText = ViewBindings.findChildViewById(rootView, id);
      if (moreInfosText == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.help_text;
      AppCompatTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.date_label;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout and required for bind to succeed, then discarded after the
      // check.
      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new FragmentPlayerPurchaseCodeBinding(title, priceText, moreInfosText, errorText,
          helpText, footerText, (ConstraintLayout) rootView, codeInput, buttons);
    }
    // Builds the message from the id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
