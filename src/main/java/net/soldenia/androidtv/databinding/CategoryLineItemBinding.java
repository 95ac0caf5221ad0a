/*
 * Gives typed access to the category_line_item layout: a LinearLayout holding a leanback
 * HorizontalGridView and a title text view. The inflate overloads produce a detached tree, attach
 * it only on request, and pass it to bind. bind finds the grid and the title by id, casts the
 * root, and reports the first id that is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CategoryLineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalGridView gridView;

  @NonNull
  public final AppCompatTextView titleText;

  public CategoryLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalGridView gridView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false yields layout parameters suited to that parent
    // without adding the view yet.
    View root = inflater.inflate(R.layout.category_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryLineItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // The id variable is updated before each lookup, so a break reports the view that was not
    // found. Normal completion returns inside the block.
    missingId: {
      id = R.id.grid_view;
      HorizontalGridView gridView = ViewBindings.findChildViewById(rootView, R.id.grid_view);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.line_title;
      // The titleText field is the view with id R.id.line_title; the other bindings use
      // title_text.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.line_title);
      if (titleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new CategoryLineItemBinding((LinearLayout) rootView, gridView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
