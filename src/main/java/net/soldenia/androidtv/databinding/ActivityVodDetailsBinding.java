/*
 * Checks that the VOD details layout contains thirteen required views, covering the background,
 * overlays, episode and season lists, purchase views and scene containers. The binding keeps only
 * the root. bind runs the lookups in a fixed order inside a labeled block, and the first null
 * result jumps to a NullPointerException naming that id. No child view is stored, so a successful
 * bind is mainly a guarantee that the layout holds every view bind expects.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityVodDetailsBinding implements ViewBinding {
  private final View rootView;

  private ActivityVodDetailsBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ActivityVodDetailsBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it is exactly the id that failed.
    int id;
    missingId: {
      id = R.id.vod_details_background_image;
      // findChildViewById searches below the root, and each result is cast to the type expected at
      // that id. A view with the right id but the wrong class throws ClassCastException instead of
      // the missing-view error.
      CrossFader vodDetailsBackgroundImage = (CrossFader) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsBackgroundImage == null) {
        break missingId;
      }

      id = R.id.vod_details_background_image_half_overlay;
      View vodDetailsBackgroundImageHalfOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsBackgroundImageHalfOverlay == null) {
        break missingId;
      }

      id = R.id.vod_details_background_image_overlay;
      View vodDetailsBackgroundImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsBackgroundImageOverlay == null) {
        break missingId;
      }

      // The root must be a MotionLayout. This cast comes after the three background lookups. A
      // root of another type that holds those views throws ClassCastException here, while one
      // missing any of them throws the NullPointerException first.
      MotionLayout view = (MotionLayout) rootView;

      id = R.id.vod_details_episode_list;
      HorizontalGridView vodDetailsEpisodeList = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeList == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_list_container;
      ConstraintLayout vodDetailsEpisodeListContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeListContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_purchase_grid_view;
      HorizontalGridView vodDetailsPurchaseGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsPurchaseGridView == null) {
        break missingId;
      }

      id = R.id.vod_details_purchase_title;
      TextView vodDetailsPurchaseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_episode_container;
      ConstraintLayout vodDetailsSceneEpisodeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSceneEpisodeContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_more_info_container;
      FrameLayout vodDetailsSceneMoreInfoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSceneMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_purchase_container;
      ConstraintLayout vodDetailsScenePurchaseContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsScenePurchaseContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_summary_container;
      FrameLayout vodDetailsSceneSummaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSceneSummaryContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_season_list;
      HorizontalGridView vodDetailsSeasonList = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSeasonList == null) {
        break missingId;
      }

      id = R.id.vod_details_season_list_container;
      FrameLayout vodDetailsSeasonListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsSeasonListContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The lookups act as checks, and only
      // the root is stored.
      return new ActivityVodDetailsBinding(rootView);
    }
    // For a missing season list, for example, the message ends with id/vod_details_season_list,
    // because getResourceName returns the package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVodDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVodDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout parameters for the inflated
    // root. The view is added only by addView below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_vod_details, parent, false);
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
