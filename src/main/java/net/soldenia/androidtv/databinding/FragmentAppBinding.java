/*
 * Binds the fragment_app layout, whose root is itself the grid view: inflate builds it, and bind
 * checks only the root's type before wrapping it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentAppBinding implements ViewBinding {
  private final View rootView;

  private FragmentAppBinding(View rootView) {
    this.rootView = rootView;
  }

  public static FragmentAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppBinding bind(View rootView) {
    // No child lookups happen here, so a null root is caught directly with a message naming the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a FullPageVerticalGridView; the binding stores
    // the uncast root.
    FullPageVerticalGridView gridView = (FullPageVerticalGridView) rootView;
    return new FragmentAppBinding(rootView);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
