/*
 * Binds the spinner-button layout into a given parent and exposes its ProgressBar and title
 * TextView as public fields. inflate adds the layout's views to the parent, then binds the parent
 * as the root. bind throws a NullPointerException naming whichever of the two ids is missing
 * first.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ButtonWithSpinnerBinding implements ViewBinding {
  private final View rootView;

  public final ProgressBar spinner;

  public final TextView title;

  public ButtonWithSpinnerBinding(View rootView, ProgressBar spinner, TextView title) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.title = title;
  }

  /**
   * The spinner is checked before the title, so when both are missing the message names the
   * spinner id.
   */
  public static ButtonWithSpinnerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.spinner;
      ProgressBar spinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ButtonWithSpinnerBinding(rootView, spinner, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is required. The two-argument inflate attaches the layout's views to it, so the
   * parent, not a new view, becomes the binding's root.
   */
  public static ButtonWithSpinnerBinding inflate(LayoutInflater inflater, ViewGroup root) {
    Objects.requireNonNull(root, "parent");
    inflater.inflate(R.layout.button_with_spinner, root);
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
