/*
 * Inflates the activity_player layout and binds its player surface: the buffering indicator,
 * fragment containers, channel info, error and control views, message and overlay views, and two
 * included layouts that each get their own nested binding. bind walks eighteen child IDs in a
 * fixed order and throws a NullPointerException naming the first one absent. The two included
 * views are also passed to PlayerCanalPlusReplayPromotionBinding.bind and
 * ActivityPlayerLockedChannelBinding.bind, and any exception from those propagates out of this
 * bind. Several fields carry names that differ from their layout IDs, so the constructor call in
 * bind is the one place that maps IDs to fields.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.player.PlayerErrorView;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.androidtv.ui.views.PlayerChannelInformation;
import net.soldenia.uicomponentcore.ui.interoperability.DisplayChannelMessageComposeView;
import net.soldenia.uicomponentcore.ui.interoperability.PreContentOverlayView;
import net.soldenia.uicomponentcore.ui.views.PlayerBufferingIndicatorView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerBufferingIndicatorView bufferingIndicator;

  /**
   * Nested binding over the view with ID canalPlusReplayPromotion, built by that binding's own
   * bind.
   */
  @NonNull
  public final PlayerCanalPlusReplayPromotionBinding canalPlusReplayPromotion;

  /**
   * Holds the view with ID exoFragmentContainer.
   */
  @NonNull
  public final FragmentContainerView primaryFragmentContainer;

  /**
   * Nested binding over the lockedChannel view. Its bind requires a ConstraintLayout root with
   * locked_channel_placeholder, title, unlock and unlock_info children.
   */
  @NonNull
  public final ActivityPlayerLockedChannelBinding lockedChannel;

  @NonNull
  public final ConstraintLayout lockedChannelLayout;

  /**
   * Holds the view with ID nlive_purchase_button.
   */
  @NonNull
  public final ComposeAnimatedFillButtonView animatedButton;

  /**
   * Holds the view with ID nlivePurchaseFragmentContainer.
   */
  @NonNull
  public final FragmentContainerView secondaryFragmentContainer;

  /**
   * Holds the view with ID playerChannelInformation.
   */
  @NonNull
  public final PlayerChannelInformation channelInformation;

  /**
   * Holds the view with ID playerInformationLayout.
   */
  @NonNull
  public final ConstraintLayout channelInfoLayout;

  /**
   * Holds the view with ID playerView, which is typed as PlayerErrorView.
   */
  @NonNull
  public final PlayerErrorView errorView;

  /**
   * Holds the view with ID playerViewExo.
   */
  @NonNull
  public final ExoPlayerControlView controlView;

  /**
   * Holds the view with ID player_view_messages.
   */
  @NonNull
  public final DisplayChannelMessageComposeView channelMessageView;

  /**
   * Holds the view with ID player_view_pause_image.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PreContentOverlayView preContentOverlay;

  /**
   * Holds the view with ID radioPlayerFragmentContainer.
   */
  @NonNull
  public final FragmentContainerView overlayFragmentContainer;

  /**
   * Holds the view with ID shortcutGuide, kept as a plain View.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final View errorSnackbar;

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, with parent only informing layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // id is set before every lookup. When the labeled block is left by break, the message below
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.bufferingIndicator;
      PlayerBufferingIndicatorView bufferingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bufferingIndicator == null) {
        break missingId;
      }

      // This child is found as a plain View and then wrapped in its own binding by the next step.
      id = R.id.canalPlusReplayPromotion;
      View canalPlusReplayPromotion = ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotion == null) {
        break missingId;
      }
      // This runs before the remaining lookups. If the nested bind throws, the exception
      // propagates and none of the later IDs are checked.
      PlayerCanalPlusReplayPromotionBinding binding_canalPlusReplayPromotion = PlayerCanalPlusReplayPromotionBinding.bind(canalPlusReplayPromotion);

      // This container must be present for binding to succeed, although the constructor call does
      // not receive it.
      id = R.id.channelInfoFragmentContainer;
      FragmentContainerView channelInfoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.exoFragmentContainer;
      FragmentContainerView exoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (exoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.lockedChannel;
      View lockedChannel = ViewBindings.findChildViewById(rootView, id);
      if (lockedChannel == null) {
        break missingId;
      }
      // ActivityPlayerLockedChannelBinding.bind casts this view to ConstraintLayout and needs four
      // children. A mismatch there throws from this call, with that binding's missing ID in the
      // message.
      ActivityPlayerLockedChannelBinding binding_lockedChannel = ActivityPlayerLockedChannelBinding.bind(lockedChannel);

      id = R.id.lockedChannelLayout;
      ConstraintLayout lockedChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockedChannelLayout == null) {
        break missingId;
      }

      id = R.id.nlive_purchase_button;
      ComposeAnimatedFillButtonView nlivePurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (nlivePurchaseButton == null) {
        break missingId;
      }

      id = R.id.nlivePurchaseFragmentContainer;
      FragmentContainerView nlivePurchaseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (nlivePurchaseFragmentContainer == null) {
        break missingId;
      }

      id = R.id.playerChannelInformation;
      PlayerChannelInformation playerChannelInformation = ViewBindings.findChildViewById(rootView, id);
      if (playerChannelInformation == null) {
        break missingId;
      }

      id = R.id.playerInformationLayout;
      ConstraintLayout playerInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerInformationLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerErrorView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerViewExo;
      ExoPlayerControlView playerViewExo = ViewBindings.findChildViewById(rootView, id);
      if (playerViewExo == null) {
        break missingId;
      }

      id = R.id.player_view_messages;
      DisplayChannelMessageComposeView playerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (playerViewMessages == null) {
        break missingId;
      }

      id = R.id.player_view_pause_image;
      ImageView playerViewPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (playerViewPauseImage == null) {
        break missingId;
      }

      id = R.id.preContentOverlay;
      PreContentOverlayView preContentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (preContentOverlay == null) {
        break missingId;
      }

      id = R.id.radioPlayerFragmentContainer;
      FragmentContainerView radioPlayerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioPlayerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.shortcutGuide;
      View shortcutGuide = ViewBindings.findChildViewById(rootView, id);
      if (shortcutGuide == null) {
        break missingId;
      }

      id = R.id.errorSnackbar;
      View errorSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (errorSnackbar == null) {
        break missingId;
      }

      // The mapping is positional: exoFragmentContainer goes to primaryFragmentContainer,
      // nlivePurchaseFragmentContainer to secondaryFragmentContainer, and
      // radioPlayerFragmentContainer to overlayFragmentContainer. These three share the
      // FragmentContainerView type, as do the two ConstraintLayouts and the two plain Views, so
      // swapping any pair still compiles. Only this argument order keeps each view in its field.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, bufferingIndicator,
          binding_canalPlusReplayPromotion, exoFragmentContainer, binding_lockedChannel,
          lockedChannelLayout, nlivePurchaseButton, nlivePurchaseFragmentContainer,
          playerChannelInformation, playerInformationLayout, playerView, playerViewExo,
          playerViewMessages, playerViewPauseImage, preContentOverlay,
          radioPlayerFragmentContainer, shortcutGuide, errorSnackbar);
    }
    // Example: if player_view_messages is absent, the twelve earlier lookups and both nested binds
    // succeed. id then holds that view's ID, and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The constructor takes views that are already resolved and performs no checks itself, so
   * callers that use it directly bypass the ID validation done in bind.
   */
  public ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerBufferingIndicatorView bufferingIndicator,
      @NonNull PlayerCanalPlusReplayPromotionBinding canalPlusReplayPromotion,
      @NonNull FragmentContainerView primaryFragmentContainer,
      @NonNull ActivityPlayerLockedChannelBinding lockedChannel,
      @NonNull ConstraintLayout lockedChannelLayout,
      @NonNull ComposeAnimatedFillButtonView animatedButton,
      @NonNull FragmentContainerView secondaryFragmentContainer,
      @NonNull PlayerChannelInformation channelInformation,
      @NonNull ConstraintLayout channelInfoLayout, @NonNull PlayerErrorView errorView,
      @NonNull ExoPlayerControlView controlView,
      @NonNull DisplayChannelMessageComposeView channelMessageView, @NonNull ImageView imageView,
      @NonNull PreContentOverlayView preContentOverlay,
      @NonNull FragmentContainerView overlayFragmentContainer, @NonNull View extraView,
      @NonNull View errorSnackbar) {
    this.rootView = rootView;
    this.bufferingIndicator = bufferingIndicator;
    this.canalPlusReplayPromotion = canalPlusReplayPromotion;
    this.primaryFragmentContainer = primaryFragmentContainer;
    this.lockedChannel = lockedChannel;
    this.lockedChannelLayout = lockedChannelLayout;
    this.animatedButton = animatedButton;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
    this.channelInformation = channelInformation;
    this.channelInfoLayout = channelInfoLayout;
    this.errorView = errorView;
    this.controlView = controlView;
    this.channelMessageView = channelMessageView;
    this.imageView = imageView;
    this.preContentOverlay = preContentOverlay;
    this.overlayFragmentContainer = overlayFragmentContainer;
    this.extraView = extraView;
    this.errorSnackbar = errorSnackbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
