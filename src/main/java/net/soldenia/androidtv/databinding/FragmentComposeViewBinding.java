/*
 * Binds the fragment_compose_view layout, whose root is itself a ComposeView, so the binding holds
 * just that one view. inflate parses the layout and hands the result to bind, which checks only
 * for null and casts.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentComposeViewBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  public FragmentComposeViewBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeViewBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, despite the annotation, with a NullPointerException
    // whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; the cast fails with ClassCastException when the root is any other
    // view type.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentComposeViewBinding(composeView);
  }
}
