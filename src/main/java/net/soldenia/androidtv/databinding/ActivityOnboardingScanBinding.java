/*
 * Inflates activity_onboarding_scan and binds its button column and text view on a
 * ConstraintLayout root. bind requires three children, the two kept in fields plus a tv_image
 * ImageView, and throws a NullPointerException naming the first absent ID. A binding it returns
 * therefore has both fields non-null.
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

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;

public final class ActivityOnboardingScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttonColumn;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public static ActivityOnboardingScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens explicitly below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingScanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button_column, textView, tv_image. id is reassigned before each one
    // so that a miss reports the right name.
    missingId: {
      id = R.id.button_column;
      ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
      if (buttonColumn == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // tv_image must be present for the bind to succeed.
      id = R.id.tv_image;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityOnboardingScanBinding((ConstraintLayout) rootView, buttonColumn, textView);
    }
    // getResourceName renders the failing ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityOnboardingScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttonColumn, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.buttonColumn = buttonColumn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
