/*
 * Checks that the casting item layout holds an avatar image, a name and a role, and keeps only its
 * root. bind looks up the three ids in order and turns the first null result into a
 * NullPointerException naming that id. The inflate overloads build the item and always route it
 * through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class CastingItemBinding implements ViewBinding {
  private final View rootView;

  private CastingItemBinding(View rootView) {
    this.rootView = rootView;
  }

  public static CastingItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that could not be found.
    missingId: {
      id = R.id.casting_avatar;
      ImageView castingAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (castingAvatar == null) {
        break missingId;
      }

      id = R.id.casting_name;
      TextView castingName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castingName == null) {
        break missingId;
      }

      id = R.id.casting_role;
      TextView castingRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castingRole == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This is checked only after all three children are
      // found, so a missing child is reported before a wrong root type.
      ConstraintLayout view = (ConstraintLayout) rootView;
      return new CastingItemBinding(rootView);
    }
    // getResourceName gives the package:type/entry name; a missing role, for example, yields a
    // message ending in id/casting_role.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CastingItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CastingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The item is inflated unattached so that bind gets the layout's root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.casting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
