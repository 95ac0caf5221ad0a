/*
 * Binds the big image layout that holds a portrait and a landscape image. inflate adds the
 * layout's views directly under the given parent and binds that parent. bind looks up both images
 * beneath the root, portrait first. The binding keeps the root and both image views; a missing
 * child stops the lookup and raises an exception naming it.
 */
package net.soldenia.uicomponenttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.uicomponenttv.R;

import androidx.viewbinding.ViewBindings;

public final class BigImagePortraitToLandscapeViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView portraitImage;

  @NonNull
  public final ImageView landscapeImage;

  public BigImagePortraitToLandscapeViewBinding(@NonNull View rootView,
      @NonNull ImageView portraitImage, @NonNull ImageView landscapeImage) {
    this.rootView = rootView;
    this.portraitImage = portraitImage;
    this.landscapeImage = landscapeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BigImagePortraitToLandscapeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the inflation target and the root passed to bind, so a null parent cannot
    // proceed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.big_image_portrait_to_landscape_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BigImagePortraitToLandscapeViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.portrait_image;
      ImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitImage == null) {
        break missingId;
      }

      // Checked only after portrait_image is found, so when both are absent the message names
      // portrait_image.
      id = R.id.landscape_image;
      ImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
      if (landscapeImage == null) {
        break missingId;
      }

      return new BigImagePortraitToLandscapeViewBinding(rootView, portraitImage, landscapeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
