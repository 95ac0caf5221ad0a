/*
 * Binds the fragment_empty_lib layout: bind requires an emptyDescription text and an emptyImage
 * below a LeftRightPageConstraintLayout root, and throws naming the first missing view. No child
 * is kept, so callers reach those views only through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.LeftRightPageConstraintLayout;

public final class FragmentEmptyLibBinding implements ViewBinding {
  private final View rootView;

  /**
   * Private, so bind is the only way to build one, and every instance has passed its checks.
   */
  private FragmentEmptyLibBinding(View rootView) {
    this.rootView = rootView;
  }

  public static FragmentEmptyLibBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEmptyLibBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_empty_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * emptyDescription is checked before emptyImage, so a layout lacking both reports
   * emptyDescription.
   */
  public static FragmentEmptyLibBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyDescription;
      TextView emptyDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LeftRightPageConstraintLayout; the
      // uncast root is stored.
      LeftRightPageConstraintLayout layout = (LeftRightPageConstraintLayout) rootView;
      return new FragmentEmptyLibBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
