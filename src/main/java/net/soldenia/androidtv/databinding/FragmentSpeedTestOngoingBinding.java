/*
 * Inflates or wraps fragment_speed_test_ongoing, confirming it has a TextView under title and a
 * LinearLayout root. Both inflate overloads go through bind, whose only lookup is title. If title
 * is absent, the break skips the return and a NullPointerException names the title ID; otherwise
 * getRoot returns the root.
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

/**
 * Keeps only the root; bind only checks for a title view and a LinearLayout root.
 */
public final class FragmentSpeedTestOngoingBinding implements ViewBinding {
  private final View rootView;

  private FragmentSpeedTestOngoingBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentSpeedTestOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root gets layout params for it but is attached only by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_speed_test_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestOngoingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // A view under title that is not a TextView makes this cast throw ClassCastException.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentSpeedTestOngoingBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
