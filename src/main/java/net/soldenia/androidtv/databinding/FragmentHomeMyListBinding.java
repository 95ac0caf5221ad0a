/*
 * Binds the fragment_home_my_list layout: a ConstraintLayout root with a VerticalGridView, a
 * ViewStub and a SubMenuToolbar. inflate parses the layout and passes it to bind. bind requires
 * all three children in the order grid, stub, toolbar, and reports the first absent id by name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeMyListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridView gridView;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated. After that, this field still
   * refers to the detached stub, not the view that replaced it.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final SubMenuToolbar subMenuToolbar;

  public FragmentHomeMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView gridView, @NonNull ViewStub stubView,
      @NonNull SubMenuToolbar subMenuToolbar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.stubView = stubView;
    this.subMenuToolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is handed to bind, because attachToRoot is false;
    // attaching to a non-null parent happens just below.
    View root = inflater.inflate(R.layout.fragment_home_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gridView;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.stubView;
      // Reached only after the grid was found, so a failure here names stubView; if both the stub
      // and the toolbar are absent, the error still names stubView.
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.subMenuToolbar;
      SubMenuToolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; no child lookup guards
      // against that.
      return new FragmentHomeMyListBinding((ConstraintLayout) rootView, gridView, stubView,
          subMenuToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
