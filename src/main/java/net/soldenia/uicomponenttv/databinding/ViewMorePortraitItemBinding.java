/*
 * Wraps the view_more_portrait_item layout in a binding that holds only its ConstraintLayout root.
 * inflate creates the views, attaches them to parent only on request, and delegates to bind, which
 * checks for null before the cast.
 */
package net.soldenia.uicomponenttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import net.soldenia.uicomponenttv.R;

public final class ViewMorePortraitItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewMorePortraitItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMorePortraitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMorePortraitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_more_portrait_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMorePortraitItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored instead
    // of failing with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewMorePortraitItemBinding((ConstraintLayout) rootView);
  }
}
