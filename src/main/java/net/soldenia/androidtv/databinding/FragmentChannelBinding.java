package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import j1.a_2;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentChannelBinding implements a_2 {
  public final FullPageVerticalGridView channelGridView;

  public FragmentChannelBinding(FullPageVerticalGridView channelGridView) {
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
   * The root must be a LinearLayout that holds channelGridView. No other child is required.
   */
  public static FragmentChannelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.channelGridView;
      FullPageVerticalGridView channelGridView =
          (FullPageVerticalGridView) b6.a_2.k(rootView, id);
      if (channelGridView == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;
      return new FragmentChannelBinding(channelGridView);
    }
    // id can only be channelGridView here, giving a message like "Missing required view with ID:
    // package:id/channelGridView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
