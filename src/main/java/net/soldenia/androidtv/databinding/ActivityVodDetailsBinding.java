package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import j1.a_2;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityVodDetailsBinding implements a_2 {
  /**
   * Requires all thirteen listed views under the root, checked in this order, but returns a
   * binding that keeps none of them.
   */
  public static ActivityVodDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.vod_details_background_image;
      CrossFader vodDetailsBackgroundImage = (CrossFader) b6.a_2.k(rootView, id);
      if (vodDetailsBackgroundImage == null) {
        break missingId;
      }

      id = R.id.vod_details_background_image_half_overlay;
      // The overlay views are only checked for presence, so any View type is accepted here.
      View vodDetailsBackgroundImageHalfOverlay = b6.a_2.k(rootView, id);
      if (vodDetailsBackgroundImageHalfOverlay == null) {
        break missingId;
      }

      id = R.id.vod_details_background_image_overlay;
      View vodDetailsBackgroundImageOverlay = b6.a_2.k(rootView, id);
      if (vodDetailsBackgroundImageOverlay == null) {
        break missingId;
      }

      // The root must be a MotionLayout. This cast comes after three lookups, so a missing
      // background view is reported before a wrong root type raises ClassCastException.
      MotionLayout view = (MotionLayout) rootView;

      id = R.id.vod_details_episode_list;
      HorizontalGridView vodDetailsEpisodeList = (HorizontalGridView) b6.a_2.k(rootView, id);
      if (vodDetailsEpisodeList == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_list_container;
      ConstraintLayout vodDetailsEpisodeListContainer = (ConstraintLayout) b6.a_2.k(rootView, id);
      if (vodDetailsEpisodeListContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_purchase_grid_view;
      HorizontalGridView vodDetailsPurchaseGridView = (HorizontalGridView) b6.a_2.k(rootView, id);
      if (vodDetailsPurchaseGridView == null) {
        break missingId;
      }

      id = R.id.vod_details_purchase_title;
      TextView vodDetailsPurchaseTitle = (TextView) b6.a_2.k(rootView, id);
      if (vodDetailsPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_episode_container;
      ConstraintLayout vodDetailsSceneEpisodeContainer = (ConstraintLayout) b6.a_2.k(rootView, id);
      if (vodDetailsSceneEpisodeContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_more_info_container;
      FrameLayout vodDetailsSceneMoreInfoContainer = (FrameLayout) b6.a_2.k(rootView, id);
      if (vodDetailsSceneMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_purchase_container;
      ConstraintLayout vodDetailsScenePurchaseContainer = (ConstraintLayout) b6.a_2.k(rootView, id);
      if (vodDetailsScenePurchaseContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_scene_summary_container;
      FrameLayout vodDetailsSceneSummaryContainer = (FrameLayout) b6.a_2.k(rootView, id);
      if (vodDetailsSceneSummaryContainer == null) {
        break missingId;
      }

      id = R.id.vod_details_season_list;
      HorizontalGridView vodDetailsSeasonList = (HorizontalGridView) b6.a_2.k(rootView, id);
      if (vodDetailsSeasonList == null) {
        break missingId;
      }

      id = R.id.vod_details_season_list_container;
      FrameLayout vodDetailsSeasonListContainer = (FrameLayout) b6.a_2.k(rootView, id);
      if (vodDetailsSeasonListContainer == null) {
        break missingId;
      }

      return new ActivityVodDetailsBinding();
    }
    // id holds the lookup that failed, so only the first missing view is named even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVodDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws on addView. The parent is still passed to
   * inflate so the root gets layout params matching it.
   */
  public static ActivityVodDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
