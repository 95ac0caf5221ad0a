/*
 * Inflates the activity_main layout, which has a MotionLayout root, and exposes five of its
 * children: a cross-fader, a ViewPager2, a navigation line, a text clock and a title text. bind
 * checks eight child IDs in a fixed order and throws a NullPointerException naming the first one
 * missing. The logo and the two top-right image views therefore must exist for binding to succeed,
 * even though no field holds them. inflate is the entry point for a new tree, while bind alone
 * serves a tree built elsewhere.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.uicomponenttv.navigation.NavigationLine;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CrossFader fader;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final NavigationLine navigationLine;

  @NonNull
  public final TextClock clock;

  @NonNull
  public final TextView mainTopBarDaxTitle;

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up. Breaking out of missingId leaves it set to the failing
    // ID for the error message below.
    int id;
    missingId: {
      id = R.id.fader;
      CrossFader fader = ViewBindings.findChildViewById(rootView, id);
      if (fader == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The view with ID topMenuLine becomes the navigationLine field.
      id = R.id.topMenuLine;
      NavigationLine topMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (topMenuLine == null) {
        break missingId;
      }

      id = R.id.topRightGuide;
      ImageView topRightGuide = ViewBindings.findChildViewById(rootView, id);
      if (topRightGuide == null) {
        break missingId;
      }

      id = R.id.topRightUser;
      ImageView topRightUser = ViewBindings.findChildViewById(rootView, id);
      if (topRightUser == null) {
        break missingId;
      }

      // The view with ID topRightWatch becomes the clock field.
      id = R.id.topRightWatch;
      TextClock topRightWatch = ViewBindings.findChildViewById(rootView, id);
      if (topRightWatch == null) {
        break missingId;
      }

      id = R.id.mainTopBarDaxTitle;
      TextView mainTopBarDaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTopBarDaxTitle == null) {
        break missingId;
      }

      // Arguments are positional. Reordering the constructor's parameters without updating this
      // call would either put views in the wrong fields or fail to compile where the types differ.
      return new ActivityMainBinding((MotionLayout) rootView, fader, pager, topMenuLine,
          topRightWatch, mainTopBarDaxTitle);
    }
    // For example, a layout lacking topRightUser stops at the sixth lookup after five have passed,
    // with id set to that ID, and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityMainBinding(@NonNull MotionLayout rootView, @NonNull CrossFader fader,
      @NonNull ViewPager2 pager, @NonNull NavigationLine navigationLine,
      @NonNull TextClock clock, @NonNull TextView mainTopBarDaxTitle) {
    this.rootView = rootView;
    this.fader = fader;
    this.pager = pager;
    this.navigationLine = navigationLine;
    this.clock = clock;
    this.mainTopBarDaxTitle = mainTopBarDaxTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
