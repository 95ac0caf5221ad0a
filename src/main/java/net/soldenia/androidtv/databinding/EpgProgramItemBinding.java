/*
 * Gives typed access to the views of the epg_program_item layout. inflate builds the tree from
 * that layout and passes its root to bind. bind finds six children by id in a fixed order and
 * returns them, with the ConstraintLayout root, as one immutable holder. If any child is absent,
 * bind stops at the first one missing and throws a NullPointerException whose message carries that
 * child's resource name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;

import androidx.viewbinding.ViewBindings;

public final class EpgProgramItemBinding implements ViewBinding {
  /**
   * The same view is passed to bind; it is cast to ConstraintLayout there, so a root of any other
   * type throws ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ImageView image;

  /**
   * container is a second ConstraintLayout inside the root and is separate from rootView.
   */
  public final ConstraintLayout container;

  public final LockCorner lockCorner;

  public final View divider;

  /**
   * The field is named title, but bind fills it from the view with id program_title.
   */
  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  public EpgProgramItemBinding(ConstraintLayout rootView, ImageView image,
      ConstraintLayout container, LockCorner lockCorner, View divider,
      AppCompatTextView title, AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.lockCorner = lockCorner;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static EpgProgramItemBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent, so the root is neither attached to a container nor given layout
    // params from one.
    return inflate(inflater, null, false);
  }

  public static EpgProgramItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches to it, so parent can shape the root's layout
    // params while adding the view stays under attachToParent. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.epg_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpgProgramItemBinding bind(View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the view that was
    // not found. The search order is image, container, lockCorner, divider, program_title,
    // subtitle.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lockCorner;
      LockCorner lockCorner = ViewBindings.findChildViewById(rootView, id);
      if (lockCorner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.program_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new EpgProgramItemBinding((ConstraintLayout) rootView, image, container, lockCorner,
          divider, title, subtitle);
    }
    // The id left by the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
