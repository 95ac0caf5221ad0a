/*
 * Binds the fragment_vod_catalog layout to typed fields for its button, empty-content view, group
 * and grid. Callers get an instance from inflate, which inflates the layout and optionally
 * attaches it before delegating, or from bind on an existing root. bind looks up the four views in
 * the order button, empty_content, group, vod_catalog_grid, and stops at the first miss with a
 * NullPointerException that names the missing ID. The grid field is read from the vod_catalog_grid
 * ID, so its layout ID and field name differ.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

public final class FragmentVodCatalogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonView button;

  @NonNull
  public final EmptyContentComposeView emptyContent;

  /**
   * Group is a ConstraintLayout helper, and bind still requires it to be found under the root like
   * any other view.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final FullPageVerticalGridView grid;

  public FragmentVodCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonView button, @NonNull EmptyContentComposeView emptyContent,
      @NonNull Group group, @NonNull FullPageVerticalGridView grid) {
    this.rootView = rootView;
    this.button = button;
    this.emptyContent = emptyContent;
    this.group = group;
    this.grid = grid;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vod_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodCatalogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.button;
      ComposeButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.empty_content;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The field is called grid, but the ID looked up is vod_catalog_grid, so renaming either
      // side must keep this pairing.
      id = R.id.vod_catalog_grid;
      FullPageVerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, after all four lookups have succeeded.
      return new FragmentVodCatalogBinding((ConstraintLayout) rootView, button, emptyContent, group,
          grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
