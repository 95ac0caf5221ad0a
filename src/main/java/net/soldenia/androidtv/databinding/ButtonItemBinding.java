/*
 * Wraps a layout whose root is a Button with no children to look up. bind checks the root for null
 * and for its type, and the inflate overloads always pass through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class ButtonItemBinding implements ViewBinding {
  private final View rootView;

  private ButtonItemBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * The root must be non-null and a Button. A null root throws NullPointerException with the
   * message rootView, and any other type throws ClassCastException.
   */
  public static ButtonItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    Button view = (Button)rootView;
    return new ButtonItemBinding(rootView);
  }

  public static ButtonItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_item, parent, false);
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
