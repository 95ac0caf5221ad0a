/*
 * Inflates the activity_parental_code layout and holds typed references to four of its child
 * views: a button column, a title text, a numeric code view and a message text. Callers either use
 * inflate, which builds the view tree and hands it to bind, or call bind directly on a tree that
 * already exists. bind looks up each required child by ID and throws on the first one absent, so a
 * binding it returns has every field set. getRoot returns the ConstraintLayout root for use as the
 * content view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;

public final class ActivityCydaZaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeButtonColumnView buttonColumn;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final NumericCodeView codeView;

  @NonNull
  public final AppCompatTextView messageView;

  /**
   * This overload inflates with no parent, so the root gets no layout params from a container and
   * is never attached.
   */
  @NonNull
  public static ActivityCydaZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCydaZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while the add is left to the next step. parent must be non-null whenever attachToParent is
    // true, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_parental_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCydaZaBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up last. When a lookup fails and breaks out of the labeled
    // block, the error message below names exactly that view, and no later lookup runs.
    int id;
    missingId: {
      id = R.id.button_column;
      ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
      if (buttonColumn == null) {
        break missingId;
      }

      // The view with ID textView is stored as titleView. The constructor takes views by position,
      // so the argument order in the final call must match its parameter order.
      id = R.id.textView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.code_view;
      NumericCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.messageView;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // This view is required like the others: a layout without trophy_title_image fails to bind.
      id = R.id.trophy_title_image;
      AppCompatTextView trophyTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (trophyTitleImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a ConstraintLayout.
      return new ActivityCydaZaBinding((ConstraintLayout) rootView, buttonColumn, titleView,
          codeView, messageView);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, a missing
    // button_column gives a message ending in id/button_column.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityCydaZaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonColumnView buttonColumn, @NonNull AppCompatTextView titleView,
      @NonNull NumericCodeView codeView, @NonNull AppCompatTextView messageView) {
    this.rootView = rootView;
    this.buttonColumn = buttonColumn;
    this.titleView = titleView;
    this.codeView = codeView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
