/*
 * Gives typed access to the views of the fragment_epg layout: a title text, an empty-content view,
 * a full-page vertical grid and a navigation line under a ConstraintLayout root. inflate parses
 * the layout and delegates to bind, which looks up the four children in a fixed order. It stops at
 * the first missing one with a NullPointerException that names it. contentLayout is not looked up
 * by id; it is the root itself, so rootView and contentLayout always refer to the same object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.uicomponenttv.navigation.NavigationLine;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEpgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyContentComposeView emptyContent;

  @NonNull
  public final FullPageVerticalGridView gridView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NavigationLine navigationLine;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order differs from the field order: the title text comes second and the content
   * layout fifth, so arguments must follow this signature.
   */
  public FragmentEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull EmptyContentComposeView emptyContent,
      @NonNull FullPageVerticalGridView gridView, @NonNull ConstraintLayout contentLayout,
      @NonNull NavigationLine navigationLine) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.gridView = gridView;
    this.contentLayout = contentLayout;
    this.navigationLine = navigationLine;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params. Attaching, if requested, is done afterwards with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run title, empty content, grid, navigation line. When several views are absent
      // only the first in this order is reported; with both the grid and the navigation line
      // missing, the error names epgGridView.
      id = R.id.epgTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.empty_content;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.epgGridView;
      FullPageVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // Taken directly from the root rather than by id, so no lookup can fail here; the cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.epgNavigationLine;
      NavigationLine navigationLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationLine == null) {
        break missingId;
      }

      return new FragmentEpgBinding((ConstraintLayout) rootView, titleText, emptyContent,
          gridView, contentLayout, navigationLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
