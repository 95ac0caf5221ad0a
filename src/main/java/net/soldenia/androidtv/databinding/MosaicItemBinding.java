/*
 * Binds a mosaic item layout that is inflated directly into a parent, exposing its channel
 * ImageButton and TextView. inflate attaches the layout's content to the parent and then binds the
 * parent itself, so the parent is the root. bind requires both views and throws a
 * NullPointerException naming the first id that is absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class MosaicItemBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final ImageButton channelImg;

  @NonNull
  public final TextView channelName;

  public MosaicItemBinding(View rootView, @NonNull ImageButton channelImg, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelImg = channelImg;
    this.channelName = channelName;
  }

  @NonNull
  public static MosaicItemBinding bind(@NonNull View rootView) {
    int id;
    // The id of the current lookup is kept so the shared failure path after the block can name it.
    // channelImg is checked first, so when both views are absent the error names channelImg.
    missingId: {
      id = R.id.channelImg;
      ImageButton channelImg = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.channelImg);
      if (channelImg == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, R.id.channelName);
      if (channelName == null) {
        break missingId;
      }

      return new MosaicItemBinding(rootView, channelImg, channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MosaicItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null, because it is both the inflation target and the root passed to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.mosaic_item, parent);
    return MosaicItemBinding.bind(parent);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
