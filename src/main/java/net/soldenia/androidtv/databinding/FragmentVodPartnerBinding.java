/*
 * Binds the fragment_vod_partner layout by confirming that nine named child views exist under a
 * MotionLayout root. bind walks the ids in a fixed order and records in i the one being checked,
 * so a failure names the first view that is absent. Only the root is kept, and getRoot returns it.
 * The inflate methods create the tree from resources, attach it to a parent if asked, and then run
 * the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentVodPartnerBinding implements ViewBinding {
  private final View rootView;

  private FragmentVodPartnerBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentVodPartnerBinding bind(@NonNull View view) {
    // If, say, the background and blur views are found but the catalog container is not, i is
    // R.id.vod_partner_catalog_container when the chain ends, and the exception names that view.
    int i = R.id.vod_partner_background;
    CrossFader crossFader = (CrossFader) ViewBindings.findChildViewById(view, R.id.vod_partner_background);
    if (crossFader != null) {
      i = R.id.vod_partner_background_blur;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.vod_partner_background_blur);
      if (imageView != null) {
        i = R.id.vod_partner_catalog_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.vod_partner_catalog_container);
        if (frameLayout != null) {
          i = R.id.vod_partner_catalog_gridview;
          FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, R.id.vod_partner_catalog_gridview);
          if (fullPageVerticalGridView != null) {
            // the root view must be a MotionLayout
            MotionLayout motionLayout = (MotionLayout) view;
            // The root cast above runs only after the first four views are found. A root of the
            // wrong type that is also missing one of those four therefore reports the missing id
            // rather than a ClassCastException.
            i = R.id.vod_partner_highlight_background;
            CrossFader crossFader2 = (CrossFader) ViewBindings.findChildViewById(view, R.id.vod_partner_highlight_background);
            if (crossFader2 != null) {
              i = R.id.vod_partner_more_info_down_arrow;
              ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.vod_partner_more_info_down_arrow);
              if (imageView2 != null) {
                i = R.id.vod_partner_more_info_up_arrow;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.vod_partner_more_info_up_arrow);
                if (imageView3 != null) {
                  i = R.id.vod_partner_promoted_grid_view;
                  HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.vod_partner_promoted_grid_view);
                  if (horizontalGridView != null) {
                    i = R.id.vod_partner_promoted_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.vod_partner_promoted_title);
                    if (textView != null) {
                      // Nothing but the root is stored; every found view is discarded once its
                      // presence is confirmed.
                      return new FragmentVodPartnerBinding(view);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry name for i, and throws
    // Resources.NotFoundException if i is not a known resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static FragmentVodPartnerBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentVodPartnerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // attachToRoot stays false so that the returned view is the layout root; attaching is done
    // separately below only when z is true, and then requires a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.fragment_vod_partner, viewGroup, false);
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
