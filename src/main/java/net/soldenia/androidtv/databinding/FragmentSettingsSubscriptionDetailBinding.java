/*
 * Inflates or wraps fragment_settings_subscription_detail and hands out its two buttons and three
 * text views as public fields. bind looks up back_button, subscription_button,
 * subscription_detail_info, subscription_detail_name and subscription_unsubscribe_ongoing in that
 * order, and the first one absent ends the search with a NullPointerException naming it. When all
 * five are present and the root is a ConstraintLayout, they go to the constructor in the order of
 * its parameters, and getRoot returns the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class FragmentSettingsSubscriptionDetailBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button subscriptionButton;

  @NonNull
  public final TextView subscriptionDetailInfo;

  @NonNull
  public final TextView subscriptionDetailName;

  @NonNull
  public final TextView subscriptionUnsubscribeOngoing;

  /**
   * Public and free of checks: it assigns whatever it receives, so only instances made by bind are
   * known to match the layout.
   */
  public FragmentSettingsSubscriptionDetailBinding(View rootView, @NonNull Button backButton,
      @NonNull Button subscriptionButton, @NonNull TextView subscriptionDetailInfo,
      @NonNull TextView subscriptionDetailName,
      @NonNull TextView subscriptionUnsubscribeOngoing) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subscriptionButton = subscriptionButton;
    this.subscriptionDetailInfo = subscriptionDetailInfo;
    this.subscriptionDetailName = subscriptionDetailName;
    this.subscriptionUnsubscribeOngoing = subscriptionUnsubscribeOngoing;
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate forms end in bind; the one-argument form is this one with no parent and no
   * attachment.
   */
  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding bind(@NonNull View rootView) {
    int id;
    // If, say, the two buttons and subscription_detail_info are found but subscription_detail_name
    // is not, the break leaves id at R.id.subscription_detail_name and the throw below reports it.
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      Button subscriptionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscription_detail_info;
      TextView subscriptionDetailInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailInfo == null) {
        break missingId;
      }

      id = R.id.subscription_detail_name;
      TextView subscriptionDetailName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailName == null) {
        break missingId;
      }

      id = R.id.subscription_unsubscribe_ongoing;
      // A view under this ID that is not a TextView makes the cast throw ClassCastException before
      // the null check.
      TextView subscriptionUnsubscribeOngoing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnsubscribeOngoing == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentSettingsSubscriptionDetailBinding(rootView, backButton, subscriptionButton,
          subscriptionDetailInfo, subscriptionDetailName, subscriptionUnsubscribeOngoing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
