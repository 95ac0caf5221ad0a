/*
 * Gives typed access to the views of the fragment_adult_vod layout: a button, an empty-content
 * view, a constraint Group, a full-page grid and a toolbar under a ConstraintLayout root. inflate
 * builds the layout and passes it to bind. bind looks up the five children by id in declaration
 * order and returns them in one holder. If one is absent, bind throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAdultVodBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout's root must have that type.
   */
  public final ConstraintLayout rootView;

  public final ComposeButtonView button;

  public final EmptyContentComposeView emptyContent;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so it is found by id like the other
   * children.
   */
  public final Group group;

  public final FullPageVerticalGridView gridView;

  public final SubMenuToolbar toolbar;

  public FragmentAdultVodBinding(ConstraintLayout rootView,
      ComposeButtonView button, EmptyContentComposeView emptyContent,
      Group group, FullPageVerticalGridView gridView,
      SubMenuToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.emptyContent = emptyContent;
    this.group = group;
    this.gridView = gridView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAdultVodBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentAdultVodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; parent, if given, only supplies layout params. The
    // check below calls addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_adult_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAdultVodBinding bind(View rootView) {
    int id;
    // Each lookup writes its id before searching: button, empty_content, group, grid_view,
    // toolbar. After a break, id names the one that failed.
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

      return new FragmentAdultVodBinding((ConstraintLayout) rootView, button, emptyContent, group,
          gridView, toolbar);
    }
    // The numeric id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
