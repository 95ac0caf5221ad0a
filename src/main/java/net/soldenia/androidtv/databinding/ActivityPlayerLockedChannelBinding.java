/*
 * Inflates activity_player_locked_channel, or binds an existing tree, and exposes its placeholder
 * view, title text, action button and message text on a ConstraintLayout root. bind looks up four
 * IDs in order and throws a NullPointerException naming the first one absent.
 * ActivityPlayerBinding calls this bind on its lockedChannel view, so whatever layout fills that
 * view must pass these same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerLockedChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view with ID locked_channel_placeholder.
   */
  @NonNull
  public final View placeholderView;

  /**
   * Holds the view with ID title.
   */
  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Holds the view with ID unlock.
   */
  @NonNull
  public final ComposeButtonView actionButton;

  /**
   * Holds the view with ID unlock_info.
   */
  @NonNull
  public final AppCompatTextView messageView;

  @NonNull
  public static ActivityPlayerLockedChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerLockedChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_player_locked_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerLockedChannelBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id still set to the failing ID. For example, a tree lacking unlock
    // stops after locked_channel_placeholder and title have been found, and the message names
    // unlock.
    missingId: {
      id = R.id.locked_channel_placeholder;
      View lockedChannelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (lockedChannelPlaceholder == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock;
      ComposeButtonView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_info;
      AppCompatTextView unlockInfo = ViewBindings.findChildViewById(rootView, id);
      if (unlockInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout. When this
      // bind is reached from ActivityPlayerBinding, that root is the lockedChannel view.
      return new ActivityPlayerLockedChannelBinding((ConstraintLayout) rootView,
          lockedChannelPlaceholder, title, unlock, unlockInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityPlayerLockedChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholderView, @NonNull AppCompatTextView titleView,
      @NonNull ComposeButtonView actionButton, @NonNull AppCompatTextView messageView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
