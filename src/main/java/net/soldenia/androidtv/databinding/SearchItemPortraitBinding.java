package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j1.a_2;

import net.soldenia.androidtv.store.R;

/**
 * Binding for search_item_portrait. It keeps no references, so bind only checks that
 * searchItemImage and searchItemTitle exist with the expected types.
 */
public final class SearchItemPortraitBinding implements a_2 {
  @NonNull
  public static SearchItemPortraitBinding bind(@NonNull View rootView) {
    // searchItemImage is checked first, so if both are absent the message names it.
    int id;
    missingId: {
      id = R.ViewIdRes.searchItemImage;
      ImageButton searchItemImage = (ImageButton) b6.a_2.k(rootView, R.ViewIdRes.searchItemImage);
      if (searchItemImage == null) {
        break missingId;
      }

      id = R.ViewIdRes.searchItemTitle;
      TextView searchItemTitle = (TextView) b6.a_2.k(rootView, R.ViewIdRes.searchItemTitle);
      if (searchItemTitle == null) {
        break missingId;
      }

      // Fails fast if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new SearchItemPortraitBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. parent is also handed to inflate so the root gets
   * matching layout params.
   */
  @NonNull
  public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_portrait, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
