/*
 * Binds the fragment_library_delete_confirmation layout: a LinearLayout root with a button column,
 * a message text and a title text. inflate hands the parsed tree to bind, which looks up buttons,
 * messageText and titleText in that order. It either returns a binding holding all four views or
 * throws a NullPointerException naming the first id it could not find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLibraryDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttons;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  public FragmentLibraryDeleteConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeButtonColumnView buttons, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false ensures the returned view is the layout's root. With true,
    // the inflater would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_library_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryDeleteConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttons;
      ComposeButtonColumnView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // If buttons exists but both text views are missing, the error names messageText, because
      // the block is left at the first failed check.
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens last, after all three children were found; a root of another type
      // throws ClassCastException here.
      return new FragmentLibraryDeleteConfirmationBinding((LinearLayout) rootView, buttons,
          messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
