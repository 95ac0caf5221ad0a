/*
 * Binds the dialog_notification_foot layout: inflate builds the tree and passes its root to bind,
 * which resolves six required child views in a fixed order and throws on the first one missing.
 * The result holds those views as public final fields for callers to fill in and wire up. The root
 * is reachable both through getRoot and as dialogNotificationContainer.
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
import net.soldenia.core.ui.views.CircleProgressBar;

public final class DialogNotificationFootBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView counterText;

  public final CircleProgressBar counterProgress;

  /**
   * When built by bind, this is the same ConstraintLayout instance as rootView, because the root
   * itself is passed for both.
   */
  public final ConstraintLayout dialogNotificationContainer;

  public final ImageView image;

  public final Button passButton;

  public final Button seeButton;

  public final TextView titleText;

  /**
   * Public, so callers can assemble a binding from views they already hold. No argument is checked
   * for null here; only bind verifies that each view was found.
   */
  public DialogNotificationFootBinding(ConstraintLayout rootView,
      TextView counterText, CircleProgressBar counterProgress,
      ConstraintLayout dialogNotificationContainer, ImageView image,
      Button passButton, Button seeButton, TextView titleText) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.counterProgress = counterProgress;
    this.dialogNotificationContainer = dialogNotificationContainer;
    this.image = image;
    this.passButton = passButton;
    this.seeButton = seeButton;
    this.titleText = titleText;
  }

  public static DialogNotificationFootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNotificationFootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added manually
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_notification_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order counter, progress, image, pass, see, title. id is set before each
   * lookup, so a break leaves it on the failing one: a layout lacking both buttons reports
   * dialog_notification_pass.
   */
  public static DialogNotificationFootBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_notification_counter;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.dialog_notification_counter_progress;
      CircleProgressBar counterProgress = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (counterProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before the
      // image is looked up.
      ConstraintLayout dialogNotificationContainer = (ConstraintLayout) rootView;

      id = R.id.dialog_notification_img;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dialog_notification_pass;
      Button passButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passButton == null) {
        break missingId;
      }

      id = R.id.dialog_notification_see;
      Button seeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seeButton == null) {
        break missingId;
      }

      id = R.id.dialog_notification_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as dialogNotificationContainer, so
      // both fields refer to the same view.
      return new DialogNotificationFootBinding(dialogNotificationContainer, counterText,
          counterProgress, dialogNotificationContainer, image, passButton, seeButton, titleText);
    }
    // getResourceName turns the id into its package:type/entry form, giving a message that names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
