/*
 * Binds the exo_styled_player_control_view layout for the player's on-screen controls. inflate
 * builds the tree and passes its root to bind, which resolves sixteen required views one by one
 * and throws naming the first one absent. Two of them, the seek information block and the top bar,
 * are handed to their own binding classes, so the result holds those nested bindings rather than
 * raw views. Callers read the controls through the public final fields and the root through
 * getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.core.ui.views.TimeBar;

/**
 * Binding for exo_styled_player_control_view. Only the named controls and the root (as a View) are
 * kept.
 */
public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
  private final View rootView;

  public final ImageButton playerControlAudioSubtitle;

  public final ImageButton playerControlBackToLive;

  public final TextView playerControlBackToLiveLabel;

  public final ImageButton playerControlBackToStart;

  public final TextView playerControlBackToStartLabel;

  public final TextView playerControlEndTime;

  /**
   * Typed as ImageView rather than ImageButton, like playerControlRewind, so bind accepts any
   * ImageView there.
   */
  public final ImageView playerControlForward;

  public final ImageButton playerControlInfo;

  public final ImageButton playerControlPlayPause;

  public final ImageButton playerControlRecord;

  public final ImageButton playerControlReplay;

  public final ImageView playerControlRewind;

  /**
   * Wraps the player_control_seek_info subview in its own binding; its children are reached
   * through this object, not as fields of this class.
   */
  public final ExoPlayerSeekInformationsBinding playerControlSeekInfo;

  public final TextView playerControlStartTime;

  public final TimeBar playerControlTimeBar;

  /**
   * Wraps the player_control_top_bar subview in its own binding, built by that class's bind from
   * the view found here.
   */
  public final ExoPlayerControlTopBarBinding playerControlTopBar;

  /**
   * Public so a binding can be built from views already held. Arguments go straight into fields
   * with no checks; bind is the path that confirms each view was found.
   */
  public ExoStyledPlayerControlViewBinding(View rootView, 
      ImageButton playerControlAudioSubtitle,
      ImageButton playerControlBackToLive, TextView playerControlBackToLiveLabel,
      ImageButton playerControlBackToStart,
      TextView playerControlBackToStartLabel, TextView playerControlEndTime,
      ImageView playerControlForward, ImageButton playerControlInfo,
      ImageButton playerControlPlayPause, ImageButton playerControlRecord,
      ImageButton playerControlReplay, ImageView playerControlRewind,
      ExoPlayerSeekInformationsBinding playerControlSeekInfo,
      TextView playerControlStartTime, TimeBar playerControlTimeBar,
      ExoPlayerControlTopBarBinding playerControlTopBar) {
    this.rootView = rootView;
    this.playerControlAudioSubtitle = playerControlAudioSubtitle;
    this.playerControlBackToLive = playerControlBackToLive;
    this.playerControlBackToLiveLabel = playerControlBackToLiveLabel;
    this.playerControlBackToStart = playerControlBackToStart;
    this.playerControlBackToStartLabel = playerControlBackToStartLabel;
    this.playerControlEndTime = playerControlEndTime;
    this.playerControlForward = playerControlForward;
    this.playerControlInfo = playerControlInfo;
    this.playerControlPlayPause = playerControlPlayPause;
    this.playerControlRecord = playerControlRecord;
    this.playerControlReplay = playerControlReplay;
    this.playerControlRewind = playerControlRewind;
    this.playerControlSeekInfo = playerControlSeekInfo;
    this.playerControlStartTime = playerControlStartTime;
    this.playerControlTimeBar = playerControlTimeBar;
    this.playerControlTopBar = playerControlTopBar;
  }

  public static ExoStyledPlayerControlViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExoStyledPlayerControlViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the view is added manually when
    // requested, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.exo_styled_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before every lookup, so after a break it holds the first id not found. For a layout
   * missing both the rewind and the time bar, the message names player_control_rewind, because
   * rewind is checked first.
   */
  public static ExoStyledPlayerControlViewBinding bind(View rootView) {
    int id;
    missingId: {
      // Casting first makes a root that is not a ConstraintLayout fail with ClassCastException
      // before any child lookup.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;
      id = R.id.player_control_audio_subtitle;
      ImageButton playerControlAudioSubtitle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlAudioSubtitle == null) {
        break missingId;
      }

      id = R.id.player_control_back_to_live;
      ImageButton playerControlBackToLive = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlBackToLive == null) {
        break missingId;
      }

      id = R.id.player_control_back_to_live_label;
      TextView playerControlBackToLiveLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlBackToLiveLabel == null) {
        break missingId;
      }

      id = R.id.player_control_back_to_start;
      ImageButton playerControlBackToStart = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlBackToStart == null) {
        break missingId;
      }

      id = R.id.player_control_back_to_start_label;
      TextView playerControlBackToStartLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlBackToStartLabel == null) {
        break missingId;
      }

      id = R.id.player_control_end_time;
      TextView playerControlEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlEndTime == null) {
        break missingId;
      }

      id = R.id.player_control_forward;
      ImageView playerControlForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlForward == null) {
        break missingId;
      }

      id = R.id.player_control_info;
      ImageButton playerControlInfo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlInfo == null) {
        break missingId;
      }

      id = R.id.player_control_play_pause;
      ImageButton playerControlPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlPlayPause == null) {
        break missingId;
      }

      id = R.id.player_control_record;
      ImageButton playerControlRecord = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlRecord == null) {
        break missingId;
      }

      id = R.id.player_control_replay;
      ImageButton playerControlReplay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerControlReplay == null) {
        break missingId;
      }

      id = R.id.player_control_rewind;
      ImageView playerControlRewind = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlRewind == null) {
        break missingId;
      }

      id = R.id.player_control_seek_info;
      // Fetched as a plain View and handed to the nested binding's bind; only its presence is
      // checked here.
      View playerControlSeekInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerControlSeekInfo == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of the checks for the start time, time bar and top bar.
      ExoPlayerSeekInformationsBinding binding_playerControlSeekInfo =
          ExoPlayerSeekInformationsBinding.bind(playerControlSeekInfo);

      id = R.id.player_control_start_time;
      TextView playerControlStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlStartTime == null) {
        break missingId;
      }

      id = R.id.player_control_time_bar;
      TimeBar playerControlTimeBar = (TimeBar) ViewBindings.findChildViewById(rootView, id);
      if (playerControlTimeBar == null) {
        break missingId;
      }

      id = R.id.player_control_top_bar;
      View playerControlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (playerControlTopBar == null) {
        break missingId;
      }
      // The top bar is the last lookup, so the result is built only after every check above has
      // passed, including both nested binds.
      ExoPlayerControlTopBarBinding binding_playerControlTopBar =
          ExoPlayerControlTopBarBinding.bind(playerControlTopBar);

      // Passes the original View, not the cast ConstraintLayout, as root, so getRoot returns it
      // typed as View.
      return new ExoStyledPlayerControlViewBinding(rootView,
          playerControlAudioSubtitle, playerControlBackToLive, playerControlBackToLiveLabel,
          playerControlBackToStart, playerControlBackToStartLabel, playerControlEndTime,
          playerControlForward, playerControlInfo, playerControlPlayPause, playerControlRecord,
          playerControlReplay, playerControlRewind, binding_playerControlSeekInfo,
          playerControlStartTime, playerControlTimeBar, binding_playerControlTopBar);
    }
    // Reached only via break. getResourceName turns the stored id into package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
