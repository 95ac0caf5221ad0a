/*
 * Binds the fragment_failed_auth_by_ip layout: inflate builds the tree and passes its root to
 * bind. bind requires a message text, a logo image and a retry ButtonWithSpinner, and throws
 * naming the first one missing. The message and the retry button are exposed as fields; the logo
 * is only checked for presence.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;

public final class FragmentFailedAuthByIpBinding implements ViewBinding {
  private final View rootView;

  public final TextView message;

  public final ButtonWithSpinner retryButton;

  /**
   * Public and unchecked; only bind confirms that the message and retry views exist.
   */
  public FragmentFailedAuthByIpBinding(View rootView, TextView message, ButtonWithSpinner retryButton) {
    this.rootView = rootView;
    this.message = message;
    this.retryButton = retryButton;
  }

  public static FragmentFailedAuthByIpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFailedAuthByIpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_failed_auth_by_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks message, oqee_logo and retry in that order, updating id before each lookup: a layout
   * missing both logo and retry reports oqee_logo.
   */
  public static FragmentFailedAuthByIpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Checked for presence only and not stored; a view with this id that is not an ImageView
      // fails the cast.
      id = R.id.oqee_logo;
      ImageView oqeeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oqeeLogo == null) {
        break missingId;
      }

      id = R.id.retry;
      ButtonWithSpinner retryButton = (ButtonWithSpinner) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout; this runs only after all
      // three children are found.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new FragmentFailedAuthByIpBinding(rootView, message, retryButton);
    }
    // Reached only via break. getResourceName turns the stored id into package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
