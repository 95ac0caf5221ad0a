/*
 * Wraps a layout whose root is an ImageButton, with no child views to look up. bind only checks
 * the root's type, and the inflate overloads build the layout and pass it through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class AppItemBinding implements ViewBinding {
  private final View rootView;

  private AppItemBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * The root itself must be an ImageButton, or the cast throws ClassCastException. The binding
   * keeps only the root.
   */
  public static AppItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageButton view = (ImageButton)rootView;
    return new AppItemBinding(rootView);
  }

  public static AppItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind gets the ImageButton itself. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.app_item, parent, false);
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
