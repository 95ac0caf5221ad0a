/*
 * Checks that the summary layout contains fourteen required views and keeps only the root. They
 * include a barrier, text labels, three buttons plus a return button, rating and thumbnail images,
 * a provider list, quality badges with their container, and a guideline. bind walks the ids in a
 * fixed order inside a labeled block. The first null lookup is turned into a NullPointerException
 * that names the missing id. The inflate overloads always finish through bind, so the same checks
 * apply whether the caller inflates or binds an existing view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponentcore.badge.Badges;

public final class ActivityVodDetailsSummaryBinding implements ViewBinding {
  private final View rootView;

  private ActivityVodDetailsSummaryBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ActivityVodDetailsSummaryBinding bind(View rootView) {
    // Set just before each lookup, so when a break leaves the block it identifies the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.vod_details_summary_bottom_end_barrier;
      // Barrier and Guideline are views in the tree, so they are found and checked like the
      // visible views. A view of another class under an id throws ClassCastException at its cast.
      Barrier vodDetailsSummaryBottomEndBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryBottomEndBarrier == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_description;
      TextView vodDetailsSummaryDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryDescription == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_open_button;
      Button vodDetailsSummaryOpenButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryOpenButton == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_parental_rating;
      ImageView vodDetailsSummaryParentalRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryParentalRating == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_provider;
      TextView vodDetailsSummaryProvider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryProvider == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_provider_list;
      RecyclerView vodDetailsSummaryProviderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryProviderList == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_quality;
      Badges vodDetailsSummaryQuality = (Badges) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryQuality == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_quality_container;
      FrameLayout vodDetailsSummaryQualityContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryQualityContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_return;
      Button vodDetailsSummaryReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryReturn == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_see_more_button;
      Button vodDetailsSummarySeeMoreButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummarySeeMoreButton == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_see_trailer_button;
      Button vodDetailsSummarySeeTrailerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummarySeeTrailerButton == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_thumbnail;
      ImageView vodDetailsSummaryThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryThumbnail == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_title;
      TextView vodDetailsSummaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryTitle == null) {
        break missingId;
      }

      id = R.id.vod_details_summary_vertical_center;
      Guideline vodDetailsSummaryVerticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSummaryVerticalCenter == null) {
        break missingId;
      }

      // The root type is checked only after all fourteen lookups succeed. A layout missing a child
      // therefore reports the missing id even if its root is not a ConstraintLayout.
      ConstraintLayout view = (ConstraintLayout) rootView;

      // None of the fourteen views is stored. The binding exposes only the root.
      return new ActivityVodDetailsSummaryBinding(rootView);
    }
    // getResourceName gives the package:type/entry name; a missing return button, for example,
    // leaves a message ending in id/vod_details_summary_return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching, so bind works on the layout's own root. The optional
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_vod_details_summary, parent, false);
    // parent must be non-null on this path, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
