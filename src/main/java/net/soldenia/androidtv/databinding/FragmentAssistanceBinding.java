/*
 * Binds the fragment_assistance layout: inflate builds the tree and hands the root to bind. bind
 * requires a cancel button, a message text and a QR image below the root, and throws naming the
 * first one missing. Only the cancel button is kept as a field, alongside the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class FragmentAssistanceBinding implements ViewBinding {
  private final View rootView;

  public final Button cancelButton;

  /**
   * Public with no null checks; only bind confirms that the cancel button exists.
   */
  public FragmentAssistanceBinding(View rootView, Button cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  public static FragmentAssistanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAssistanceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel, message and qr_code in that order. id is updated before each lookup, so a break
   * reports the first missing one: a layout without message or qr_code reports message.
   */
  public static FragmentAssistanceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException; this check
      // runs only after all three children have been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new FragmentAssistanceBinding(rootView, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
