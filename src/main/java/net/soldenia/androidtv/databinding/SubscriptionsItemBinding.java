/*
 * Wraps the subscriptions item layout, whose root is itself a Button, without looking up any
 * children. Both inflate overloads inflate the view unattached, add it to the parent when asked,
 * and end in bind. bind requires a non-null Button root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class SubscriptionsItemBinding implements ViewBinding {
  private final View rootView;

  private SubscriptionsItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SubscriptionsItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so this check is what keeps a null root from being wrapped.
    Objects.requireNonNull(rootView, "rootView");
    // Fails fast if the root is not a Button.
    Button root = (Button) rootView;

    return new SubscriptionsItemBinding(rootView);
  }

  @NonNull
  public static SubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false applies parent's layout parameters without attaching the
    // view.
    View root = inflater.inflate(R.layout.subscriptions_item, parent, false);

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
