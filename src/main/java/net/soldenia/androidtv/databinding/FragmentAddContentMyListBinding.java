/*
 * Binds the fragment_add_content_my_list layout, whose FullPageConstraintLayout root holds one
 * required child, a ComposeButtonColumnView with id button_column. inflate builds the layout and
 * passes the root to bind; bind returns both views, or throws a NullPointerException naming
 * button_column when that child is absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddContentMyListBinding implements ViewBinding {
  /**
   * bind casts its argument to FullPageConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  public final FullPageConstraintLayout rootView;

  public final ComposeButtonColumnView buttonColumn;

  public FragmentAddContentMyListBinding(FullPageConstraintLayout rootView,
      ComposeButtonColumnView buttonColumn) {
    this.rootView = rootView;
    this.buttonColumn = buttonColumn;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAddContentMyListBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentAddContentMyListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_content_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddContentMyListBinding bind(View rootView) {
    int id;
    // With only one lookup, a break always means button_column was missing.
    missingId: {
      id = R.id.button_column;
      ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
      if (buttonColumn == null) {
        break missingId;
      }

      return new FragmentAddContentMyListBinding((FullPageConstraintLayout) rootView, buttonColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
