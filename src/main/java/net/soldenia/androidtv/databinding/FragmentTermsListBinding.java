/*
 * Inflates or wraps fragment_terms_list and checks that it has a Button under back_button and a
 * LinearLayout under termsList, with a ConstraintLayout root. Both inflate overloads end in bind,
 * which tests the two IDs in that order and throws a NullPointerException with the resource name
 * of the first one missing. On success the binding keeps only the root for getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Keeps only the root; bind only requires back_button, termsList and a ConstraintLayout root.
 */
public final class FragmentTermsListBinding implements ViewBinding {
  private final View rootView;

  private FragmentTermsListBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentTermsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attachment is left to addView below and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_terms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.termsList;
      // termsList is only checked to be a LinearLayout here, so a caller filling it must look it
      // up again from getRoot.
      LinearLayout termsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentTermsListBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
