/*
 * Binds the fragment_profile_delete layout, a LinearLayout root with a button column and a message
 * text, to typed fields. inflate reads the layout and calls bind, which requires both children and
 * throws naming the first that is absent.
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
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

/** View binding for the fragment_profile_delete layout. */
public final class FragmentProfileDeleteBinding implements ViewBinding {
  /**
   * Obtained by casting the bound view in bind, so the layout's top view must be a LinearLayout.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  @NonNull public final AppCompatTextView messageText;

  public FragmentProfileDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_profile_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDeleteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // If buttons is missing, break exits with id R.id.buttons and message_text is not looked up.
    // If only message_text is missing, the message names it instead.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new FragmentProfileDeleteBinding((LinearLayout) rootView, buttons, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
