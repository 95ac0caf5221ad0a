/*
 * Gives typed access to the views of the fragment_channels layout: a full-page grid, a button, an
 * empty-content view, a constraint Group and a mosaic top bar under a FullPageConstraintLayout
 * root. inflate builds the layout and passes its root to bind. bind finds those five children by
 * id and returns them with the root in one holder. If any child is absent, bind throws a
 * NullPointerException naming the first id it could not find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;
import net.soldenia.uicomponenttv.ui.interoperability.MosaicTopBarComposeView;

import androidx.viewbinding.ViewBindings;

public final class FragmentChannelsBinding implements ViewBinding {
  /**
   * bind casts its argument to FullPageConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  public final FullPageConstraintLayout rootView;

  /**
   * Filled from the view with id channels_grid, not one named grid_view.
   */
  public final FullPageVerticalGridView gridView;

  public final ComposeButtonView button;

  public final EmptyContentComposeView emptyContent;

  public final Group group;

  /**
   * Filled from id mosaic_top_bar.
   */
  public final MosaicTopBarComposeView topBar;

  public FragmentChannelsBinding(FullPageConstraintLayout rootView,
      FullPageVerticalGridView gridView, ComposeButtonView button,
      EmptyContentComposeView emptyContent, Group group,
      MosaicTopBarComposeView topBar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.button = button;
    this.emptyContent = emptyContent;
    this.group = group;
    this.topBar = topBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentChannelsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static FragmentChannelsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only uses parent for layout params. The check below
    // attaches, and fails at addView if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChannelsBinding bind(View rootView) {
    int id;
    // id is updated before each search in the order channels_grid, button, empty_content, group,
    // mosaic_top_bar, so a break leaves it on the missing view.
    missingId: {
      id = R.id.channels_grid;
      FullPageVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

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

      id = R.id.mosaic_top_bar;
      MosaicTopBarComposeView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentChannelsBinding((FullPageConstraintLayout) rootView, gridView, button,
          emptyContent, group, topBar);
    }
    // The resource name of the missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
