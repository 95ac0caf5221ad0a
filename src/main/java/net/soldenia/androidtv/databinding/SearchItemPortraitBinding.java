/*
 * Inflates or wraps the portrait search item layout, confirming that it holds a searchItemImage
 * ImageButton and a searchItemTitle TextView under a LinearLayout root. The binding keeps only the
 * root, so callers must find these views again through getRoot. The inflate overloads build the
 * view unattached, add it to the parent on request, then run bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class SearchItemPortraitBinding implements ViewBinding {
  private final View rootView;

  private SearchItemPortraitBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SearchItemPortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being looked up so the failure path after the block can name it. The
      // image is checked before the title.
      id = R.id.searchItemImage;
      ImageButton searchItemImage = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.searchItemImage);
      if (searchItemImage == null) {
        break missingId;
      }

      id = R.id.searchItemTitle;
      TextView searchItemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.searchItemTitle);
      if (searchItemTitle == null) {
        break missingId;
      }

      // Fails fast if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new SearchItemPortraitBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.search_item_portrait, parent, false);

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
