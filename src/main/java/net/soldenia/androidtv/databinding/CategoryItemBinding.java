/*
 * Gives typed access to the category_item layout: a button, a lock corner, a progress ring and a
 * label held in final fields. The inflate overloads build the tree detached from the parent,
 * optionally attach it, and then delegate to bind. bind finds each child by id, casts the root to
 * ConstraintLayout and builds the instance. Field names don't follow the layout ids, so check bind
 * for which id feeds which field.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final LockCorner lockCorner;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ProgressRing progressRing;

  /**
   * Parameters run rootView, button, lockCorner, progressRing, label, which is not the field
   * declaration order. Keep callers in this order when adding views.
   */
  public CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull LockCorner lockCorner, @NonNull ProgressRing progressRing,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.lockCorner = lockCorner;
    this.progressRing = progressRing;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters here; attaching happens in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so on a break the variable names the view that was not
    // found. Reaching the code after this block means a break happened.
    missingId: {
      id = R.id.image;
      // The ImageButton behind the button field has the id R.id.image, not an id named after the
      // field.
      ImageButton button = ViewBindings.findChildViewById(rootView, R.id.image);
      if (button == null) {
        break missingId;
      }

      id = R.id.lockCorner;
      LockCorner lockCorner = ViewBindings.findChildViewById(rootView, R.id.lockCorner);
      if (lockCorner == null) {
        break missingId;
      }

      id = R.id.progressRing;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, R.id.progressRing);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      // subtitle_text must be present for bind to succeed, though no field receives it.
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      // The label field is the view with the id R.id.title_text.
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (label == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the inflated root has another
      // type.
      return new CategoryItemBinding((ConstraintLayout) rootView, button, lockCorner, progressRing,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
