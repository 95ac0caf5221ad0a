/*
 * Binds the fragment_channel layout: inflate builds the tree, and bind finds the one required
 * child, a FullPageVerticalGridView with id channelGridView. If that child is absent, bind throws
 * with the id's name. The grid and the root are exposed to callers.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentChannelBinding implements ViewBinding {
  private final View rootView;

  public final FullPageVerticalGridView channelGridView;

  /**
   * Public and unchecked; only bind confirms that the grid was found.
   */
  public FragmentChannelBinding(View rootView, FullPageVerticalGridView channelGridView) {
    this.rootView = rootView;
    this.channelGridView = channelGridView;
  }

  public static FragmentChannelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChannelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, a break here always means channelGridView was not found below the root.
   */
  public static FragmentChannelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.channelGridView;
      FullPageVerticalGridView channelGridView =
          (FullPageVerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (channelGridView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, else ClassCastException; this runs after the grid
      // lookup succeeds.
      LinearLayout layout = (LinearLayout) rootView;
      return new FragmentChannelBinding(rootView, channelGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
