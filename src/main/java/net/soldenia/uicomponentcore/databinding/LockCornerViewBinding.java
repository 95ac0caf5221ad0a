/*
 * Binds the lock corner layout and keeps a reference to its lock icon. inflate adds the layout's
 * views directly under the given parent and binds that parent. bind looks up lock_icon beneath the
 * root and throws with the resource name if it is absent.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.uicomponentcore.R;

import androidx.viewbinding.ViewBindings;

public final class LockCornerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView lockIcon;

  public LockCornerViewBinding(@NonNull View rootView, @NonNull ImageView lockIcon) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockCornerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent serves as both the inflation target and the binding root, so it must be non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lock_corner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LockCornerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // The found icon is kept as a field, unlike the avatar binding, whose children are only
      // checked.
      return new LockCornerViewBinding(rootView, lockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
