/*
 * Wraps the dialog_channel layout, whose root is itself the text view. channelText and rootView
 * therefore hold the same AppCompatTextView. There are no child lookups, so bind checks only for
 * null and casts.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class DialogChannelBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView channelText;

  public DialogChannelBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView channelText) {
    this.rootView = rootView;
    this.channelText = channelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" before the
    // cast, overriding the @NonNull annotation at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an AppCompatTextView.
    AppCompatTextView channelText = (AppCompatTextView) rootView;

    // The same view is passed for both parameters, so getRoot() and channelText return one object.
    return new DialogChannelBinding(channelText, channelText);
  }
}
