/*
 * Inflates or wraps the replay grid item layout and exposes its ConstraintLayout root, image,
 * LockCorner and title as public typed fields. Both inflate overloads create the view unattached,
 * add it to the parent when attachToParent is true, and pass it to bind. bind finds the three
 * children in order and throws a NullPointerException naming the first id that is absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class ReplayGridItemBinding implements ViewBinding {
  /**
   * The root is kept with its layout type, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView replayItemImage;

  @NonNull
  public final LockCorner replayItemLock;

  @NonNull
  public final TextView replayItemTitle;

  /**
   * The public constructor stores the views as given, without checking them. bind is the path that
   * validates them.
   */
  public ReplayGridItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView replayItemImage, @NonNull LockCorner replayItemLock,
      @NonNull TextView replayItemTitle) {
    this.root = root;
    this.replayItemImage = replayItemImage;
    this.replayItemLock = replayItemLock;
    this.replayItemTitle = replayItemTitle;
  }

  @NonNull
  public static ReplayGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.replay_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replay_item_image;
      ImageView replayItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (replayItemImage == null) {
        break missingId;
      }

      id = R.id.replay_item_lock;
      LockCorner replayItemLock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (replayItemLock == null) {
        break missingId;
      }

      id = R.id.replay_item_title;
      TextView replayItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replayItemTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. A root of the wrong type
      // therefore raises ClassCastException rather than the missing-view error.
      return new ReplayGridItemBinding((ConstraintLayout) rootView,
          replayItemImage, replayItemLock, replayItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.root;
  }
}
