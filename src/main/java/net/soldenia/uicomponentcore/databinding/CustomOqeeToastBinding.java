/*
 * Wraps the toast layout, whose root is a CardView, in a binding. inflate creates the views,
 * optionally adds them to a parent, and hands the root to bind. bind requires the toast_text child
 * before constructing the binding, and only the CardView root is stored.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import net.soldenia.uicomponentcore.R;

import androidx.viewbinding.ViewBindings;

public final class CustomOqeeToastBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public CustomOqeeToastBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOqeeToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOqeeToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent still supplies layout params
    // while attachment happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.custom_oqee_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOqeeToastBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.toast_text;
      AppCompatTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CardView; any other root type throws
      // ClassCastException.
      return new CustomOqeeToastBinding((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
