/*
 * Checks that the more-info layout contains fifteen required views and keeps only the root. The
 * views include casting, description, arrow, duration, genre and language labels, rating image,
 * provider list, quality badges, subtitles, a guideline and the year. bind looks them up in a
 * fixed order inside a labeled block. The first null result leaves the block and becomes a
 * NullPointerException that names the id via its resource name. The inflate overloads create the
 * tree and pass it through bind, so every instance built by this class has passed all fifteen
 * checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponentcore.badge.Badges;

public final class ActivityVodDetailsMoreInfoBinding implements ViewBinding {
  private final View rootView;

  private ActivityVodDetailsMoreInfoBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ActivityVodDetailsMoreInfoBinding bind(View rootView) {
    // Always holds the id of the most recent lookup, which is the one reported if the block is
    // left by a break.
    int id;
    missingId: {
      id = R.id.vod_details_more_info_casting;
      TextView vodDetailsMoreInfoCasting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoCasting == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_description;
      TextView vodDetailsMoreInfoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoDescription == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_down_arrow;
      ImageView vodDetailsMoreInfoDownArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoDownArrow == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_duration;
      TextView vodDetailsMoreInfoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoDuration == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_genre;
      TextView vodDetailsMoreInfoGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoGenre == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_genre_list;
      TextView vodDetailsMoreInfoGenreList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoGenreList == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_language;
      TextView vodDetailsMoreInfoLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoLanguage == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_language_list;
      TextView vodDetailsMoreInfoLanguageList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoLanguageList == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_parental_rating;
      ImageView vodDetailsMoreInfoParentalRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoParentalRating == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_provider;
      TextView vodDetailsMoreInfoProvider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoProvider == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_provider_list;
      // The view under this id must be a RecyclerView, and the quality view below must be Badges.
      // A different class at either id throws ClassCastException at the cast instead of the
      // missing-view error.
      RecyclerView vodDetailsMoreInfoProviderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoProviderList == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_quality;
      Badges vodDetailsMoreInfoQuality = (Badges) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoQuality == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_subtitle_list;
      TextView vodDetailsMoreInfoSubtitleList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoSubtitleList == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_vertical_center;
      // A Guideline is a view in the tree, so it is found and checked the same way as the visible
      // views.
      Guideline vodDetailsMoreInfoVerticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoVerticalCenter == null) {
        break missingId;
      }

      id = R.id.vod_details_more_info_year;
      TextView vodDetailsMoreInfoYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMoreInfoYear == null) {
        break missingId;
      }

      // The root's own type is checked last, after all fifteen lookups succeed. A root that is not
      // a ConstraintLayout but holds every required view throws ClassCastException here, while a
      // missing child is reported first as a NullPointerException.
      ConstraintLayout view = (ConstraintLayout) rootView;
      // Only the root is stored; the fifteen found views serve only as checks.
      return new ActivityVodDetailsMoreInfoBinding(rootView);
    }
    // For a missing year view, for example, the message ends with id/vod_details_more_info_year,
    // since getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's root rather than the parent. The parent
    // still supplies layout parameters when one is passed.
    View root = inflater.inflate(R.layout.activity_vod_details_more_info, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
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
