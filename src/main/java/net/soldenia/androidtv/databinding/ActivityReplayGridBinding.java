/*
 * Binds the activity_replay_grid layout, a ConstraintLayout holding a vertical grid and a sub-menu
 * toolbar. Either inflate overload inflates the layout and calls bind. bind looks up the grid
 * first and the toolbar second, throwing on the first one that is missing. Otherwise it stores
 * both, together with the root, in final fields for the caller.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReplayGridBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FullPageVerticalGridView gridView;

  @NonNull public final SubMenuToolbar toolbar;

  public ActivityReplayGridBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FullPageVerticalGridView gridView,
      @NonNull SubMenuToolbar toolbar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplayGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_replay_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // If grid_view is missing, the toolbar is never searched for, so a layout lacking both reports
    // only grid_view.
    missingId:
    {
      id = R.id.grid_view;
      FullPageVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SubMenuToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a view that is not a ConstraintLayout fails
      // here with ClassCastException after both children were found.
      return new ActivityReplayGridBinding((ConstraintLayout) rootView, gridView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
