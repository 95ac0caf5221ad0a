/*
 * Binds the fragment_library_delete_watched_suggestion layout: a LinearLayout root and its buttons
 * column. Either inflate overload parses the layout and calls bind. bind fails with a
 * NullPointerException naming buttons when that child is missing, and otherwise wraps both views
 * in the binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLibraryDeleteWatchedSuggestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttons;

  public FragmentLibraryDeleteWatchedSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeButtonColumnView buttons) {
    this.rootView = rootView;
    this.buttons = buttons;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryDeleteWatchedSuggestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to calling the full overload with no parent and no attaching; the caller then
    // owns adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryDeleteWatchedSuggestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; adding it to the parent is left to the
    // explicit addView below, which runs only when attachToParent is true and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_library_delete_watched_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryDeleteWatchedSuggestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttons;
      // The lookup's result type comes from the assignment; a view with this id of another type
      // throws ClassCastException rather than reaching the missing-view path.
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentLibraryDeleteWatchedSuggestionBinding((LinearLayout) rootView, buttons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
