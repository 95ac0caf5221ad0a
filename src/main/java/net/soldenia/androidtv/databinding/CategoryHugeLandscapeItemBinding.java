/*
 * Gives typed access to the category_huge_landscape_item layout: an image and two text views held
 * in final fields, so callers don't repeat id lookups. Both inflate overloads build the view tree
 * without attaching it, optionally add it to the parent, and pass it to bind. bind looks up the
 * children, casts the root to ConstraintLayout and builds the instance. bind can also be called
 * directly on a view tree inflated elsewhere from the same layout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CategoryHugeLandscapeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  public CategoryHugeLandscapeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHugeLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryHugeLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while leaving the view detached. Attaching is done explicitly below, so with
    // attachToParent false the caller must add the returned root itself.
    View root = inflater.inflate(R.layout.category_huge_landscape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHugeLandscapeItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id of the view that
    // failed. The success path returns from inside the block, so the lines after it run only after
    // a break.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.lockCorner;
      // This lookup must succeed for bind to return, even though the constructor takes no
      // LockCorner.
      LockCorner lockCorner = ViewBindings.findChildViewById(rootView, R.id.lockCorner);
      if (lockCorner == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, after
      // all child lookups have already succeeded.
      return new CategoryHugeLandscapeItemBinding((ConstraintLayout) rootView, image,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
