/*
 * Wraps the dvb_spinner_entry layout, whose root is a single AppCompatTextView with no children.
 * The inflate overloads inflate detached, attach on request, and bind checks for null and casts
 * the root.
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

public final class DvbSpinnerEntryBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public DvbSpinnerEntryBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DvbSpinnerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvbSpinnerEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters only; attaching is left to attachToParent.
    View root = inflater.inflate(R.layout.dvb_spinner_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvbSpinnerEntryBinding bind(@NonNull View rootView) {
    // The explicit null check fails with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatTextView.
    return new DvbSpinnerEntryBinding((AppCompatTextView) rootView);
  }
}
