/*
 * Wraps the activity_record layout, whose root is itself a FragmentContainerView, so the binding
 * does no child lookups and keeps only the root. inflate builds the tree and passes it to bind,
 * which checks for null and casts; getRoot returns the same container.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRecordBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public ActivityRecordBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is of another type, such as the
    // root of a different layout.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityRecordBinding(fragmentContainer);
  }
}
