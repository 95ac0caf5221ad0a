/*
 * Binds library_item_title, a LinearLayout root holding one text view exposed as text. bind
 * requires that single child and casts the root. The inflate methods create the layout from
 * resources and pass it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class LibraryItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView text;

  public LibraryItemTitleBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
    this.rootView = linearLayout;
    this.text = textView;
  }

  @NonNull
  public static LibraryItemTitleBinding bind(@NonNull View view) {
    // Only one id is checked, so any failure names library_item_title_text.
    int i = R.id.library_item_title_text;
    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.library_item_title_text);
    if (textView != null) {
      // The root is cast only after the child is found; a non-LinearLayout root throws
      // ClassCastException at this point.
      return new LibraryItemTitleBinding((LinearLayout) view, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static LibraryItemTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static LibraryItemTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The view is inflated detached and joined to viewGroup only when z is true, which then
    // requires a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.library_item_title, viewGroup, false);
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
