package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import j1.a_2;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentAppBinding implements a_2 {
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

  /**
   * Casting null succeeds in Java, so without this check a null root would produce a binding
   * instead of failing.
   */
  public static FragmentAppBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the grid itself; any other view type throws ClassCastException.
    FullPageVerticalGridView gridView = (FullPageVerticalGridView) rootView;
    return new FragmentAppBinding();
  }
}
