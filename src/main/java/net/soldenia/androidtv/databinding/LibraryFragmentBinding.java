/*
 * Binds library_fragment to a holder exposing its navigation line, record-time text and view
 * pager. bind looks up the three children in a fixed order, checks that the root is a
 * ConstraintLayout, and passes the views to the constructor. The inflate methods build the tree
 * from resources and reuse bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponenttv.navigation.NavigationLine;

public final class LibraryFragmentBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final NavigationLine menu;
  @NonNull
  public final TextView recordTime;
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Argument order is menu, recordTime, viewpager; bind supplies the views found under
   * library_menu, library_record_time and library_viewpager in that order.
   */
  public LibraryFragmentBinding(View rootView, @NonNull NavigationLine navigationLine, @NonNull TextView textView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.menu = navigationLine;
    this.recordTime = textView;
    this.viewpager = viewPager2;
  }

  @NonNull
  public static LibraryFragmentBinding bind(@NonNull View view) {
    // Field names differ from ids: menu comes from library_menu, recordTime from
    // library_record_time and viewpager from library_viewpager. i holds whichever id is being
    // checked, so the exception names the first absent one.
    int i = R.id.library_menu;
    NavigationLine navigationLine = (NavigationLine) ViewBindings.findChildViewById(view, R.id.library_menu);
    if (navigationLine != null) {
      i = R.id.library_record_time;
      TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.library_record_time);
      if (textView != null) {
        i = R.id.library_viewpager;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.library_viewpager);
        if (viewPager2 != null) {
          // the root view must be a ConstraintLayout
          ConstraintLayout constraintLayout = (ConstraintLayout) view;
          // The root is held as a plain View even though it has just been checked as a
          // ConstraintLayout.
          return new LibraryFragmentBinding(view, navigationLine, textView, viewPager2);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The tree is inflated detached and added to viewGroup only when z is true, which then needs a
    // non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.library_fragment, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
