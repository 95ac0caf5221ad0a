/*
 * Builds a typed binding over the avatar image layout. inflate adds the layout's views directly
 * under the given parent and then binds that parent. bind checks that the two required image
 * children can be found beneath the root before wrapping it. Only the root is kept; the children
 * are looked up for the check and then dropped.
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

public final class AvatarImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public AvatarImageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views are added straight to parent, which becomes the binding's root, so a null
    // parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.avatar_image, parent);
    return bind(parent);
  }

  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.glide_error;
      ImageView gliderror = ViewBindings.findChildViewById(rootView, id);
      if (gliderror == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new AvatarImageBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
