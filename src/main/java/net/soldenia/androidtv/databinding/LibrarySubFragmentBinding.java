/*
 * Binds library_sub_fragment, a FrameLayout root that must contain one FullPageVerticalGridView
 * exposed as grid. bind finds the grid by library_grid, casts the root, and returns the holder.
 * The inflate methods create the layout from resources and call bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class LibrarySubFragmentBinding implements ViewBinding {
  @NonNull
  public final FullPageVerticalGridView grid;
  @NonNull
  public final FrameLayout rootView;

  public LibrarySubFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull FullPageVerticalGridView fullPageVerticalGridView) {
    this.rootView = frameLayout;
    this.grid = fullPageVerticalGridView;
  }

  @NonNull
  public static LibrarySubFragmentBinding bind(@NonNull View view) {
    // With a single lookup, a failure always names library_grid.
    int i = R.id.library_grid;
    FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, R.id.library_grid);
    if (fullPageVerticalGridView != null) {
      // The FrameLayout cast runs after the grid is found, so a wrong root type throws
      // ClassCastException here.
      return new LibrarySubFragmentBinding((FrameLayout) view, fullPageVerticalGridView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static LibrarySubFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static LibrarySubFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The view is inflated detached so that the return value is the FrameLayout root; it is
    // attached below only if z is true, which requires a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.library_sub_fragment, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
