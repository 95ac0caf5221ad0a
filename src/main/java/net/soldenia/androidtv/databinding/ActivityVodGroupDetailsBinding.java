/*
 * Binds activity_vod_group_details, a ConstraintLayout with a category preview and a horizontal
 * row grid. bind first casts the root, then finds the two children by id, throwing with the
 * missing child's name if either is absent. It builds the binding from the cast root and both
 * children. inflate supplies a freshly inflated root to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVodGroupDetailsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final CategoryPreview categoryPreview;

  /**
   * HorizontalGridView is the leanback list that lays its items out in a single scrolling row.
   */
  @NonNull public final HorizontalGridView rowGrid;

  public ActivityVodGroupDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CategoryPreview categoryPreview,
      @NonNull HorizontalGridView rowGrid) {
    this.rootView = rootView;
    this.categoryPreview = categoryPreview;
    this.rowGrid = rowGrid;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodGroupDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodGroupDetailsBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of the wrong type fails with ClassCastException
    // before any child is searched, unlike the bindings that cast only at construction.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId:
    {
      // The preview id here is vod_group_category_preview, which is distinct from the
      // category_preview id used by the replay details binding.
      id = R.id.vod_group_category_preview;
      CategoryPreview categoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreview == null) {
        break missingId;
      }

      id = R.id.row_grid;
      HorizontalGridView rowGrid = ViewBindings.findChildViewById(rootView, id);
      if (rowGrid == null) {
        break missingId;
      }

      return new ActivityVodGroupDetailsBinding(root, categoryPreview, rowGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
