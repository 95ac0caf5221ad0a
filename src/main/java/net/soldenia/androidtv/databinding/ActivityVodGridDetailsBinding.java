/*
 * Provides typed fields for the activity_vod_grid_details layout: a ConstraintLayout root with
 * title and subtitle text, a cross-fader, a separator, an empty-content view and a leanback
 * vertical grid. bind searches the root for each id in turn and jumps to a single throw at the
 * first one that is missing. A returned binding therefore always has all six children non-null.
 * Both inflate overloads inflate the layout and finish in bind; the constructor only stores what
 * bind found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVodGridDetailsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * This field is found under category_title_text, so the field name and the layout id differ.
   */
  @NonNull public final AppCompatTextView titleText;

  @NonNull public final CrossFader crossFader;

  /**
   * It is typed as a plain View, so the layout may use any view class for the separator.
   */
  @NonNull public final View separatorView;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final EmptyContentComposeView emptyContent;

  /**
   * This field is looked up under vod_grid_view; VerticalGridView is the leanback list that
   * scrolls vertically and moves focus with the D-pad.
   */
  @NonNull public final VerticalGridView gridView;

  public ActivityVodGridDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText,
      @NonNull CrossFader crossFader,
      @NonNull View separatorView,
      @NonNull AppCompatTextView subtitleText,
      @NonNull EmptyContentComposeView emptyContent,
      @NonNull VerticalGridView gridView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.crossFader = crossFader;
    this.separatorView = separatorView;
    this.subtitleText = subtitleText;
    this.emptyContent = emptyContent;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodGridDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodGridDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_grid_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodGridDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // For example, if category_title_text and cross_fader are found but separator_view is not, the
    // break leaves id at separator_view and the later lookups never run.
    missingId:
    {
      id = R.id.category_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cross_fader;
      CrossFader crossFader = ViewBindings.findChildViewById(rootView, id);
      if (crossFader == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.empty_content;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.vod_grid_view;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new ActivityVodGridDetailsBinding(
          (ConstraintLayout) rootView,
          titleText,
          crossFader,
          separatorView,
          subtitleText,
          emptyContent,
          gridView);
    }
    // The resource name, of the form package:id/entry, lets the message identify which child the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
