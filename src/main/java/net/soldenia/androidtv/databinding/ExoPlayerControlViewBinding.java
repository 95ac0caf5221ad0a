/*
 * Gives typed access to the views of the exo_player_control_view layout, which has a LinearLayout
 * root. bind finds each playback control, text, image and the time bar by id. Two children,
 * seek_informations and top_bar, are roots of their own layouts: bind finds each as a plain View
 * and passes it to the matching nested binding's bind. The fields then hold those nested bindings
 * rather than the views. A missing view, in this layout or a nested one, ends bind with a
 * NullPointerException naming that view's id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.core.ui.views.TimeBar;

import androidx.viewbinding.ViewBindings;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout.
   */
  public final LinearLayout rootView;

  public final AppCompatTextView positionText;

  /**
   * controls is a LinearLayout child separate from rootView.
   */
  public final LinearLayout controls;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final AppCompatTextView liveText;

  public final ImageButton rewindButton;

  /**
   * Filled from id title_text. It is not topBar.titleText, which comes from top_bar_title in the
   * nested layout.
   */
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final ImageView thumbnail;

  public final ImageButton playPauseButton;

  public final ImageView logo;

  public final ImageButton fastForwardButton;

  public final AppCompatTextView timeText;

  public final ImageButton settingsButton;

  public final ImageButton subtitlesButton;

  public final ImageButton audioButton;

  public final ImageButton castButton;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  /**
   * Holds the ExoPlayerSeekInformationsBinding built from the seek_informations child, so that
   * block's views are reached as seekInformations.seekText, seekInformations.arrowOne and so on.
   */
  public final ExoPlayerSeekInformationsBinding seekInformations;

  public final AppCompatTextView durationText;

  public final TimeBar timeBar;

  /**
   * Holds the ExoPlayerControlTopBarBinding built from the top_bar child; clock, progress ring and
   * top-bar texts are reached through it.
   */
  public final ExoPlayerControlTopBarBinding topBar;

  /**
   * The constructor only stores its arguments; bind passes the views in the same order as this
   * parameter list, so reordering one side alone would put views of the same type into the wrong
   * fields.
   */
  public ExoPlayerControlViewBinding(LinearLayout rootView,
      AppCompatTextView positionText, LinearLayout controls,
      ImageButton previousButton, ImageButton nextButton,
      AppCompatTextView liveText, ImageButton rewindButton,
      AppCompatTextView titleText, AppCompatTextView subtitleText,
      ImageView thumbnail, ImageButton playPauseButton, ImageView logo,
      ImageButton fastForwardButton, AppCompatTextView timeText,
      ImageButton settingsButton, ImageButton subtitlesButton,
      ImageButton audioButton, ImageButton castButton,
      ImageView leftIcon, ImageView rightIcon,
      ExoPlayerSeekInformationsBinding seekInformations,
      AppCompatTextView durationText, TimeBar timeBar,
      ExoPlayerControlTopBarBinding topBar) {
    this.rootView = rootView;
    this.positionText = positionText;
    this.controls = controls;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.liveText = liveText;
    this.rewindButton = rewindButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.playPauseButton = playPauseButton;
    this.logo = logo;
    this.fastForwardButton = fastForwardButton;
    this.timeText = timeText;
    this.settingsButton = settingsButton;
    this.subtitlesButton = subtitlesButton;
    this.audioButton = audioButton;
    this.castButton = castButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.seekInformations = seekInformations;
    this.durationText = durationText;
    this.timeBar = timeBar;
    this.topBar = topBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent, if given, only shapes its layout params. The
    // check below calls addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoPlayerControlViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break leaves id set to the missing view for the
    // message after the block.
    missingId: {
      id = R.id.exo_position;
      AppCompatTextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // The cast comes after the exo_position lookup, so a missing exo_position is reported as a
      // NullPointerException before any ClassCastException for a non-LinearLayout root.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.live_text;
      AppCompatTextView liveText = ViewBindings.findChildViewById(rootView, id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.subtitles_button;
      ImageButton subtitlesButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesButton == null) {
        break missingId;
      }

      id = R.id.audio_button;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.exo_cast;
      ImageButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.exo_left;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.exo_right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.seek_informations;
      // Found as a plain View because it is the root of another layout; its type is checked when
      // the nested bind casts it.
      View seekInformations = ViewBindings.findChildViewById(rootView, id);
      if (seekInformations == null) {
        break missingId;
      }
      // The nested bind searches only inside this subtree. It casts the view to ConstraintLayout,
      // and on a missing child it throws its own NullPointerException, naming an id from
      // exo_player_seek_informations rather than from this layout.
      ExoPlayerSeekInformationsBinding binding_seekInformations = ExoPlayerSeekInformationsBinding.bind(seekInformations);

      id = R.id.exo_duration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      TimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Also looked up as a plain View; ExoPlayerControlTopBarBinding.bind checks its type and
      // children.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // A failure inside this nested bind names an id of exo_player_control_top_bar, such as clock
      // or top_bar_title.
      ExoPlayerControlTopBarBinding binding_topBar = ExoPlayerControlTopBarBinding.bind(topBar);

      return new ExoPlayerControlViewBinding(root, positionText, controls,
          previousButton, nextButton, liveText, rewindButton, titleText, subtitleText, thumbnail,
          playPauseButton, logo, fastForwardButton, timeText, settingsButton, subtitlesButton,
          audioButton, castButton, leftIcon, rightIcon, binding_seekInformations, durationText,
          timeBar, binding_topBar);
    }
    // Only breaks from this method's own lookups reach here; failures inside the two nested binds
    // have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
