/*
 * Binds the fragment_vod_subscription layout and exposes its two text buttons and four text views
 * as public final fields. bind looks up each view in a fixed order, fails on the first absent one,
 * and passes the found views to the constructor. The inflate methods create the tree from
 * resources and hand it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.TextButton;

public final class FragmentVodSubscriptionBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final TextButton cancel;
  @NonNull
  public final TextView description;
  @NonNull
  public final TextView pricing;
  @NonNull
  public final TextView providedBy;
  @NonNull
  public final TextButton subscribe;
  @NonNull
  public final TextView title;

  /**
   * Arguments map in order to cancel, description, pricing, providedBy, subscribe and title. bind
   * passes them in that same order, so same-typed arguments swapped here would silently bind the
   * wrong views.
   */
  public FragmentVodSubscriptionBinding(View rootView, @NonNull TextButton textButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextButton textButton2, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.cancel = textButton;
    this.description = textView;
    this.pricing = textView2;
    this.providedBy = textView3;
    this.subscribe = textButton2;
    this.title = textView4;
  }

  @NonNull
  public static FragmentVodSubscriptionBinding bind(@NonNull View view) {
    // i tracks the id currently looked up; if pricing is missing, for example, the thrown message
    // ends with the resource name of R.id.pricing.
    int i = R.id.cancel;
    TextButton textButton = (TextButton) ViewBindings.findChildViewById(view, R.id.cancel);
    if (textButton != null) {
      i = R.id.description;
      TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.description);
      if (textView != null) {
        i = R.id.pricing;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.pricing);
        if (textView2 != null) {
          i = R.id.provided_by;
          TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.provided_by);
          if (textView3 != null) {
            i = R.id.subscribe;
            TextButton textButton2 = (TextButton) ViewBindings.findChildViewById(view, R.id.subscribe);
            if (textButton2 != null) {
              i = R.id.title;
              TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
              if (textView4 != null) {
                // the root view must be a ConstraintLayout
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                // The root is checked last, after all six children are found, so a missing child
                // is reported before a wrong root type.
                return new FragmentVodSubscriptionBinding(view, textButton, textView, textView2, textView3, textButton2, textView4);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static FragmentVodSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentVodSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The view is inflated detached and then added to viewGroup only when z is true, which needs a
    // non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.fragment_vod_subscription, viewGroup, false);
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
