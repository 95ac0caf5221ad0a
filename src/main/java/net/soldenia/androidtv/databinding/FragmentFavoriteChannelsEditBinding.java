/*
 * Binds the fragment_favorite_channels_edit layout, whose root is a FullPageConstraintLayout
 * holding a FullPageVerticalGridView with id channelsGrid. The inflate overloads parse the layout
 * and call bind. bind finds the grid and fails with a named NullPointerException if it is absent;
 * otherwise it returns a binding that holds both views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFavoriteChannelsEditBinding implements ViewBinding {
  @NonNull
  public final FullPageConstraintLayout rootView;

  @NonNull
  public final FullPageVerticalGridView channelsGrid;

  public FragmentFavoriteChannelsEditBinding(@NonNull FullPageConstraintLayout rootView,
      @NonNull FullPageVerticalGridView channelsGrid) {
    this.rootView = rootView;
    this.channelsGrid = channelsGrid;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteChannelsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteChannelsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorite_channels_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteChannelsEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.channelsGrid;
      // The generic result takes its type from the assignment target. If the view with this id is
      // not a FullPageVerticalGridView, the assignment throws ClassCastException instead of taking
      // the missing-view path.
      FullPageVerticalGridView channelsGrid = ViewBindings.findChildViewById(rootView, id);
      if (channelsGrid == null) {
        break missingId;
      }

      // The root must be a FullPageConstraintLayout; a plain ConstraintLayout root would fail this
      // cast.
      return new FragmentFavoriteChannelsEditBinding((FullPageConstraintLayout) rootView,
          channelsGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
