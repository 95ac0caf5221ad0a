/*
 * Inflates or wraps the VOD library title item, checking for a library_item_title_text TextView
 * under a LinearLayout root. The inflate overloads create the view unattached, add it to the
 * parent when asked, and pass it to bind. Only the root is kept, so the text view must be reached
 * through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class VodLibraryItemTitleBinding implements ViewBinding {
  private final View rootView;

  private VodLibraryItemTitleBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static VodLibraryItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single required child. When it is absent, the exception names it by its
      // resource name.
      id = R.id.library_item_title_text;
      TextView libraryItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (libraryItemTitleText == null) {
        break missingId;
      }

      // Fails fast if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // The root cast follows the child check. A layout missing the text view therefore fails with
      // NullPointerException even if its root type is also wrong.
      return new VodLibraryItemTitleBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VodLibraryItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodLibraryItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_library_item_title, parent, false);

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
