/*
 * Wraps the fragment_channels_main layout so callers get typed references to its ConstraintLayout
 * root, its ViewPager2 and its NavigationLine. Both inflate overloads parse the layout and pass
 * the new tree to bind. bind finds each child by id, stops at the first one that is absent, and
 * casts the root before building the binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.navigation.NavigationLine;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChannelsMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final NavigationLine navigationLine;

  /**
   * Performs no checks of its own; non-null references are guaranteed only on the inflate and bind
   * paths.
   */
  public FragmentChannelsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager, @NonNull NavigationLine navigationLine) {
    this.rootView = rootView;
    this.pager = pager;
    this.navigationLine = navigationLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. Attaching happens below only when asked, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channels_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.navigationLine;
      NavigationLine navigationLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentChannelsMainBinding((ConstraintLayout) rootView, pager, navigationLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // navigationLine is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
