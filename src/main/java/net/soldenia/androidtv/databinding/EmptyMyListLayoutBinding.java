/*
 * Gives typed access to the empty_my_list_layout: a FullPageConstraintLayout root holding an
 * EmptyContentComposeView and a ComposeButtonView. Both inflate overloads inflate without
 * attaching, add the root to the parent only on request, and pass it to bind. bind finds
 * emptyContent and then button, casts the root, and throws naming the first id not found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EmptyMyListLayoutBinding implements ViewBinding {
  @NonNull
  public final FullPageConstraintLayout rootView;

  @NonNull
  public final ComposeButtonView button;

  @NonNull
  public final EmptyContentComposeView emptyContent;

  /**
   * The constructor takes emptyContent before button, the reverse of the field declaration order.
   * Both have distinct types, so a swap would not compile.
   */
  public EmptyMyListLayoutBinding(@NonNull FullPageConstraintLayout rootView,
      @NonNull EmptyContentComposeView emptyContent, @NonNull ComposeButtonView button) {
    this.rootView = rootView;
    this.button = button;
    this.emptyContent = emptyContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, and attachToRoot false defers adding the view to the
    // check below.
    View root = inflater.inflate(R.layout.empty_my_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMyListLayoutBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing view's id for the
    // message. Success returns inside the block.
    missingId: {
      id = R.id.emptyContent;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, R.id.emptyContent);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.button;
      ComposeButtonView button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a FullPageConstraintLayout.
      return new EmptyMyListLayoutBinding((FullPageConstraintLayout) rootView, emptyContent,
          button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
