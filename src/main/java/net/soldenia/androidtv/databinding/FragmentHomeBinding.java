/*
 * Binds the fragment_home layout, whose root is a MotionLayout containing a VerticalGridView, a
 * CategoryPreview and a LiveLineView. bind finds the three children by id in the order grid,
 * category preview, live line, and casts the root once between the second and third lookups. Any
 * absent child stops the process with a NullPointerException naming its id; otherwise the binding
 * holds all four views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.VerticalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.main.home.live.LiveLineView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CategoryPreview categoryPreview;

  @NonNull
  public final VerticalGridView gridView;

  @NonNull
  public final LiveLineView liveLine;

  /**
   * The grid parameter comes before the category preview, unlike the field list, so arguments must
   * follow this signature.
   */
  public FragmentHomeBinding(@NonNull MotionLayout rootView, @NonNull VerticalGridView gridView,
      @NonNull CategoryPreview categoryPreview, @NonNull LiveLineView liveLine) {
    this.rootView = rootView;
    this.categoryPreview = categoryPreview;
    this.gridView = gridView;
    this.liveLine = liveLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated MotionLayout itself, which is what
    // bind expects to cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gridView;
      // Because the grid is looked up first, a layout lacking both the grid and categoryPreview
      // reports gridView.
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.categoryPreview;
      CategoryPreview categoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreview == null) {
        break missingId;
      }

      // The root cast runs before the liveLine lookup. A root that is not a MotionLayout therefore
      // throws ClassCastException even when liveLine would also be missing.
      MotionLayout rootMotionLayout = (MotionLayout) rootView;

      id = R.id.liveLine;
      LiveLineView liveLine = ViewBindings.findChildViewById(rootView, id);
      if (liveLine == null) {
        break missingId;
      }

      return new FragmentHomeBinding(rootMotionLayout, gridView, categoryPreview, liveLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
