/*
 * Binds the fragment_profile_delete_error layout, whose LinearLayout root must contain a button
 * column; bind returns the binding when that child is found and otherwise throws naming its id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

/** View binding for the fragment_profile_delete_error layout. */
public final class FragmentProfileDeleteErrorBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ComposeButtonColumnView buttons;

  /**
   * Stores the root and the button column without checking them.
   */
  public FragmentProfileDeleteErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeButtonColumnView buttons) {
    this.rootView = rootView;
    this.buttons = buttons;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDeleteErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDeleteErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent then requires it to be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_profile_delete_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDeleteErrorBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing it is reported by its resource name.
    int id;
    // With a single lookup, the only id a break can carry is R.id.buttons, so any exception thrown
    // below names that view.
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      return new FragmentProfileDeleteErrorBinding((LinearLayout) rootView, buttons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
