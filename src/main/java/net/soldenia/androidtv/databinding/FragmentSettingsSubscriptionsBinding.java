/*
 * Inflates or wraps fragment_settings_subscriptions and exposes its back button and the
 * FullPageVerticalGridView that holds subscriptions. bind requires back_button, then
 * subscriptionsContainer, and throws a NullPointerException with the resource name of the first
 * one missing. It casts the root to ConstraintLayout before building the binding, and both inflate
 * overloads pass through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentSettingsSubscriptionsBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FullPageVerticalGridView subscriptionsContainer;

  /**
   * Stores the views without checking them; bind is the route that guarantees both exist.
   */
  public FragmentSettingsSubscriptionsBinding(View rootView, @NonNull Button backButton,
      @NonNull FullPageVerticalGridView subscriptionsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subscriptionsContainer = subscriptionsContainer;
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the root is added once and only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subscriptionsContainer;
      // The cast to the custom grid type throws ClassCastException if the layout puts another view
      // class under this ID.
      FullPageVerticalGridView subscriptionsContainer =
          (FullPageVerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsContainer == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentSettingsSubscriptionsBinding(rootView, backButton, subscriptionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
