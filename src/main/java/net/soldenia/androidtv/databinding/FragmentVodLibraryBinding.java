/*
 * Binds the fragment_vod_library layout, whose root must contain a grid view and an empty-state
 * frame. bind verifies that both exist before accepting the root, and keeps nothing but the root
 * itself. inflate builds the view tree from resources and delegates to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentVodLibraryBinding implements ViewBinding {
  private final View rootView;

  private FragmentVodLibraryBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentVodLibraryBinding bind(@NonNull View view) {
    // The id is reassigned before each lookup so that a failed lookup reports its own id; a
    // missing empty container yields a message ending in the resource name of
    // vodLibraryEmptyContainer.
    int i = R.id.vod_library_container;
    FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, R.id.vod_library_container);
    if (fullPageVerticalGridView != null) {
      i = R.id.vodLibraryEmptyContainer;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.vodLibraryEmptyContainer);
      if (frameLayout != null) {
        // the root view must be a ConstraintLayout
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // A root of another type fails at the cast above with ClassCastException, not with the
        // NullPointerException below.
        return new FragmentVodLibraryBinding(view);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // A null parent and false mean the view comes back detached, with no parent layout params
    // applied.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    View inflate = layoutInflater.inflate(R.layout.fragment_vod_library, viewGroup, false);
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
