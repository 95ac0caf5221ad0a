/*
 * Binds activity_vod_purchase: a ConstraintLayout root and its poster image. bind requires both
 * poster_image and secondMotionLayout to exist, throwing with the name of the first one missing,
 * but stores only the root and the image. The inflate overloads produce the tree and pass it to
 * bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVodPurchaseBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView posterImage;

  public ActivityVodPurchaseBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView posterImage) {
    this.rootView = rootView;
    this.posterImage = posterImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPurchaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPurchaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId:
    {
      id = R.id.poster_image;
      // Because the variable is an ImageView, the poster may be an ImageView or any subclass of it
      // in the layout.
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      // The view with id secondMotionLayout is assigned to a FrameLayout variable, so it must be a
      // FrameLayout or a subclass, or the assignment throws ClassCastException.
      id = R.id.secondMotionLayout;
      FrameLayout secondMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondMotionLayout == null) {
        break missingId;
      }

      return new ActivityVodPurchaseBinding((ConstraintLayout) rootView, posterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
