package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ActivityTermsBinding implements ViewBinding {
  private final View rootView;

  private ActivityTermsBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * Checks only that the root is non-null and is a FrameLayout. The layout has no child views to
   * look up, so the binding holds only the root.
   */
  public static ActivityTermsBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    FrameLayout view = (FrameLayout)rootView;
    return new ActivityTermsBinding(rootView);
  }

  public static ActivityTermsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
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
