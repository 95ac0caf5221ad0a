/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views. bind only casts the
 * given view, and inflate builds the layout and adds it to a parent only on request.
 */
package net.soldenia.uicomponenttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ViewMoreItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ViewMoreItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static ViewMoreItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The cast throws ClassCastException if the view is not a ConstraintLayout.
    return new ViewMoreItemBinding((ConstraintLayout) rootView);
  }

  public static ViewMoreItemBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ViewMoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
