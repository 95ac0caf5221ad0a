/*
 * Checks that the episode layout holds its description, parental rating, preview, provider list,
 * quality badge, subtitle and title views, then keeps only the root. bind tries seven lookups in
 * order, and the first one that returns null ends in a NullPointerException naming its id. The
 * inflate overloads build the tree and always route it through bind, so an inflated binding has
 * passed the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponentcore.badge.Badge;

public final class ActivityVodDetailsEpisodeBinding implements ViewBinding {
  private final View rootView;

  private ActivityVodDetailsEpisodeBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ActivityVodDetailsEpisodeBinding bind(View rootView) {
    // Updated before each lookup, so on a break it still holds the id that came back null.
    int id;
    missingId: {
      id = R.id.vod_details_episode_description;
      TextView vodDetailsEpisodeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs after the description lookup, so a root
      // missing that view reports the missing id before any ClassCastException for its own type.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.vod_details_episode_parental_rating;
      ImageView vodDetailsEpisodeParentalRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeParentalRating == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_preview;
      ImageView vodDetailsEpisodePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodePreview == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_provider_list;
      TextView vodDetailsEpisodeProviderList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeProviderList == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_quality;
      // The found view must be a Badge; a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      Badge vodDetailsEpisodeQuality = (Badge) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeQuality == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_subtitle;
      TextView vodDetailsEpisodeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeSubtitle == null) {
        break missingId;
      }

      id = R.id.vod_details_episode_title;
      TextView vodDetailsEpisodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsEpisodeTitle == null) {
        break missingId;
      }

      // Reached only after all seven views were found. None of them is stored, so the binding
      // exposes nothing beyond getRoot.
      return new ActivityVodDetailsEpisodeBinding(rootView);
    }
    // getResourceName yields a package:type/entry name; a missing title, for example, gives a
    // message ending in id/vod_details_episode_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVodDetailsEpisodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVodDetailsEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so bind receives the layout's
    // own root. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_vod_details_episode, parent, false);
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
