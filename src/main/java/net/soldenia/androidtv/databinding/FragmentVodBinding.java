/*
 * Gives typed access to the pager and navigation line views of the fragment_vod layout. Both
 * inflate overloads end in bind, which resolves each view by ID, pager first, and throws on the
 * first one missing, naming it by its resource name. An instance is built only once both views are
 * found, and the root is cast to ConstraintLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.navigation.NavigationLine;

public final class FragmentVodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final NavigationLine navigationLine;

  public FragmentVodBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull NavigationLine navigationLine) {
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
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and nothing is
    // attached, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.navigation_line;
      NavigationLine navigationLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationLine == null) {
        break missingId;
      }

      return new FragmentVodBinding((ConstraintLayout) rootView, pager, navigationLine);
    }
    // id still holds the lookup that failed, because it is reassigned just before each search. For
    // example, if pager is found but navigation_line is not, the message names navigation_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
