/*
 * Holds typed references to the views of the activity_quit_app layout: a LinearLayout root and the
 * button column inside it. The inflate overloads build the view tree from the layout and hand it
 * to bind. bind looks the column up by id and either returns a binding or throws, naming the
 * missing id. Callers use getRoot as the content view and reach the column through the public
 * field.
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

public final class ActivityQuitAppBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ComposeButtonColumnView buttonColumn;

  public ActivityQuitAppBinding(
      @NonNull LinearLayout rootView, @NonNull ComposeButtonColumnView buttonColumn) {
    this.rootView = rootView;
    this.buttonColumn = buttonColumn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuitAppBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters; attaching is
    // done separately below so that bind always receives the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_quit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuitAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId:
    {
      id = R.id.button_column;
      ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
      if (buttonColumn == null) {
        break missingId;
      }

      return new ActivityQuitAppBinding((LinearLayout) rootView, buttonColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
