/*
 * Inflates the activity_library_menu layout and wraps its ConstraintLayout root. bind first
 * confirms that the tabLogo image and the tabsFragmentContainer frame are present and throws if
 * either is missing, yet the binding exposes only the root.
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
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLibraryMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the addView below is the only attach. Setting
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_library_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibraryMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first. On a miss, the break skips the constructor and the message
    // below reports the ID that failed; for example, a tree that has only the logo reports
    // tabsFragmentContainer.
    missingId: {
      id = R.id.tabLogo;
      ImageView tabLogo = ViewBindings.findChildViewById(rootView, id);
      if (tabLogo == null) {
        break missingId;
      }

      id = R.id.tabsFragmentContainer;
      FrameLayout tabsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsFragmentContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLibraryMenuBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityLibraryMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
