/*
 * Inflates activity_purchase_code, whose root is a FragmentContainerView, and wraps that root with
 * no child lookups. inflate builds and optionally attaches the tree before handing it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

public final class ActivityPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public static ActivityPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; attaching is done explicitly below and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseCodeBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FragmentContainerView.
    return new ActivityPurchaseCodeBinding((FragmentContainerView) rootView);
  }

  public ActivityPurchaseCodeBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
