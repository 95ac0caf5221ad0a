/*
 * Binds the fragment_epg_days layout, exposing its ConstraintLayout root and the daysColumn button
 * column. Both inflate overloads end in bind, which requires daysColumn to be present under the
 * root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEpgDaysBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView daysColumn;

  public FragmentEpgDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView daysColumn) {
    this.rootView = rootView;
    this.daysColumn = daysColumn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the layout's own root; with true, the
    // inflater would return the parent instead. When attachToParent is set, the root is added to
    // parent afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_epg_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgDaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single required child, the error path can only ever report daysColumn.
      id = R.id.daysColumn;
      ComposeButtonColumnView daysColumn = ViewBindings.findChildViewById(rootView, id);
      if (daysColumn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentEpgDaysBinding((ConstraintLayout) rootView, daysColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
