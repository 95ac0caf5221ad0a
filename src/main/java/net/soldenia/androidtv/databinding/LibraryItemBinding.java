/*
 * Binds one library_item cell and exposes its inner content layout, image, info text, progress
 * ring, title and the ConstraintLayout root. bind casts the root first and then looks up five
 * children in order, failing on the first missing one. The same bind is reused when a row layout
 * holds several such cells.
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
import net.soldenia.uicomponentcore.progressring.ProgressRing;

public final class LibraryItemBinding implements ViewBinding {
  /**
   * Inner layout found by library_item_content; it is distinct from rootView, which is the view
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout content;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView info;
  @NonNull
  public final ProgressRing progressRing;
  /**
   * Stored with its concrete type, so getRoot and direct field access return the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final TextView title;

  public LibraryItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ProgressRing progressRing2, @NonNull TextView textView2) {
    this.rootView = constraintLayout;
    this.content = constraintLayout2;
    this.image = imageView;
    this.info = textView;
    this.progressRing = progressRing2;
    this.title = textView2;
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even if every child exists.
    ConstraintLayout constraintLayout = (ConstraintLayout) view;
    // i follows the lookups; if only library_item_progress_ring is absent, the message names that
    // id after the content, image and info checks have passed.
    int i = R.id.library_item_content;
    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.library_item_content);
    if (constraintLayout2 != null) {
      i = R.id.library_item_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.library_item_image);
      if (imageView != null) {
        i = R.id.library_item_info;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.library_item_info);
        if (textView != null) {
          i = R.id.library_item_progress_ring;
          ProgressRing progressRing2 = (ProgressRing) ViewBindings.findChildViewById(view, R.id.library_item_progress_ring);
          if (progressRing2 != null) {
            i = R.id.library_item_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.library_item_title);
            if (textView2 != null) {
              // Argument order matches the constructor: root, content, image, info, progress ring,
              // title.
              return new LibraryItemBinding(constraintLayout, constraintLayout2, imageView, textView, progressRing2, textView2);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The cell is inflated detached and attached to viewGroup below only when z is true, which
    // then needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.library_item, viewGroup, false);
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
