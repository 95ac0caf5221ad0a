/*
 * Gives typed access to the dialog_inactivity layout: a text view and a CircleProgressBar under a
 * ConstraintLayout root. The inflate overloads inflate detached, attach on request, and finish in
 * bind. bind requires four child ids, text, progressBar, title and titleWarning, and throws naming
 * the first one absent. Only text and progressBar are kept in the binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.ui.views.CircleProgressBar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogInactivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final CircleProgressBar progressBar;

  /**
   * The parameter order matches the field order: text first, then progressBar.
   */
  public DialogInactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView text, @NonNull CircleProgressBar progressBar) {
    this.rootView = rootView;
    this.text = text;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout parameters but
    // leaves it detached until the optional addView.
    View root = inflater.inflate(R.layout.dialog_inactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInactivityBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Because id is set before each lookup, a break carries the missing view's id to the message
    // below. Success returns inside the block.
    missingId: {
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      // title and titleWarning must both exist for bind to return; neither is stored.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleWarning;
      AppCompatTextView titleWarning = ViewBindings.findChildViewById(rootView, R.id.titleWarning);
      if (titleWarning == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogInactivityBinding((ConstraintLayout) rootView, text, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
