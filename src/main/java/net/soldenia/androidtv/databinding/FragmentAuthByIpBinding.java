/*
 * Binds the fragment_auth_by_ip layout: inflate builds the tree and passes its root to bind. bind
 * requires six children, including a guideline and a logo image, and throws naming the first one
 * absent. Four of them are kept as fields: the intro title, the subscribe label, the login
 * ButtonWithSpinner and the QR image. The guideline and logo are only checked.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;

public final class FragmentAuthByIpBinding implements ViewBinding {
  private final View rootView;

  public final TextView introTitle;

  public final TextView labelSubscribeToFree;

  public final ButtonWithSpinner loginButton;

  public final ImageView qrCode;

  /**
   * Public with no null checks; bind is the path that confirms each of the four views was found.
   */
  public FragmentAuthByIpBinding(View rootView, TextView introTitle, TextView labelSubscribeToFree,
      ButtonWithSpinner loginButton, ImageView qrCode) {
    this.rootView = rootView;
    this.introTitle = introTitle;
    this.labelSubscribeToFree = labelSubscribeToFree;
    this.loginButton = loginButton;
    this.qrCode = qrCode;
  }

  public static FragmentAuthByIpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAuthByIpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the view is added by hand when
    // requested, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth_by_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is content_start, intro_title, label_subscribe_to_free, login, oqee_logo,
   * qr_code. id is set before each lookup, so a break leaves it on the first failure: a missing
   * login reports login even if qr_code is also missing.
   */
  public static FragmentAuthByIpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_start;
      // The Guideline is checked for presence only; a view with this id but of another type fails
      // the cast.
      Guideline contentStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.label_subscribe_to_free;
      TextView labelSubscribeToFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSubscribeToFree == null) {
        break missingId;
      }

      id = R.id.login;
      ButtonWithSpinner loginButton = (ButtonWithSpinner) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.oqee_logo;
      ImageView oqeeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oqeeLogo == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // Casting throws ClassCastException for a root that is not a ConstraintLayout; the uncast
      // root is what gets stored.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new FragmentAuthByIpBinding(rootView, introTitle, labelSubscribeToFree, loginButton, qrCode);
    }
    // getResourceName turns the stored id into package:type/entry form so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
