/*
 * Gives typed access to the views of the epg_line_item layout. Either inflate overload builds the
 * view tree and passes it to bind, which looks up the icon, title and list children by id and
 * keeps them, with the ConstraintLayout root, in final fields. bind also works on a tree inflated
 * elsewhere, and throws a NullPointerException naming the first required id it cannot find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBindings;

public final class EpgLineItemBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final AppCompatTextView title;

  public final HorizontalGridView list;

  public EpgLineItemBinding(ConstraintLayout rootView, ImageView icon,
      AppCompatTextView title, HorizontalGridView list) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.list = list;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static EpgLineItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  public static EpgLineItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while attaching is left to the check below. addView is called on parent when attachToParent
    // is true, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.epg_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpgLineItemBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the missing view.
    // The lookups run icon, title, list and stop at the first null.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.list;
      HorizontalGridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new EpgLineItemBinding((ConstraintLayout) rootView, icon, title, list);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
