/*
 * Binds library_line, a LinearLayout row holding four library_item cells. bind finds each cell by
 * id and immediately binds it with LibraryItemBinding.bind, so each cell's own children are
 * validated as part of binding the row. The four resulting item bindings are exposed as item1 to
 * item4, alongside the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class LibraryLineBinding implements ViewBinding {
  @NonNull
  public final LibraryItemBinding item1;
  @NonNull
  public final LibraryItemBinding item2;
  @NonNull
  public final LibraryItemBinding item3;
  @NonNull
  public final LibraryItemBinding item4;
  @NonNull
  public final LinearLayout rootView;

  public LibraryLineBinding(@NonNull LinearLayout linearLayout, @NonNull LibraryItemBinding libraryItemBinding, @NonNull LibraryItemBinding libraryItemBinding2, @NonNull LibraryItemBinding libraryItemBinding3, @NonNull LibraryItemBinding libraryItemBinding4) {
    this.rootView = linearLayout;
    this.item1 = libraryItemBinding;
    this.item2 = libraryItemBinding2;
    this.item3 = libraryItemBinding3;
    this.item4 = libraryItemBinding4;
  }

  @NonNull
  public static LibraryLineBinding bind(@NonNull View view) {
    // Cells are checked strictly in order, and each is fully bound before the next is looked up.
    // If cell 1 exists but lacks its title, the exception comes from LibraryItemBinding and names
    // library_item_title, and library_item_2 is never examined.
    int i = R.id.library_item_1;
    View findChildViewById = ViewBindings.findChildViewById(view, R.id.library_item_1);
    if (findChildViewById != null) {
      // This call also casts the cell to ConstraintLayout, so a cell of another type fails here
      // with ClassCastException.
      LibraryItemBinding bind = LibraryItemBinding.bind(findChildViewById);
      i = R.id.library_item_2;
      View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.library_item_2);
      if (findChildViewById2 != null) {
        LibraryItemBinding bind2 = LibraryItemBinding.bind(findChildViewById2);
        i = R.id.library_item_3;
        View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.library_item_3);
        if (findChildViewById3 != null) {
          LibraryItemBinding bind3 = LibraryItemBinding.bind(findChildViewById3);
          i = R.id.library_item_4;
          View findChildViewById4 = ViewBindings.findChildViewById(view, R.id.library_item_4);
          if (findChildViewById4 != null) {
            LibraryItemBinding bind4 = LibraryItemBinding.bind(findChildViewById4);
            // The row root is cast to LinearLayout only after all four cells bind successfully.
            return new LibraryLineBinding((LinearLayout) view, bind, bind2, bind3, bind4);
          }
        }
      }
    }
    // This is reached only when a cell itself is missing, and i then names that cell, e.g.
    // library_item_3.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static LibraryLineBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static LibraryLineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The row is inflated detached and added to viewGroup only when z is true, which then needs a
    // non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.library_line, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
