/*
 * Inflates or wraps fragment_term and checks that it holds its continue button, checks list,
 * scroll container and text column, date and title labels, and WebView. bind looks up
 * buttonContinue, checksRecyler, scrollBlock, scrollText, termDate, termTitle and webview in that
 * order, halting with a NullPointerException on the first ID absent. After the ConstraintLayout
 * root check, it returns a binding whose only state is the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Keeps only the root; bind only verifies the seven views of fragment_term, including the
 * WebView, and a ConstraintLayout root.
 */
public final class FragmentTermBinding implements ViewBinding {
  private final View rootView;

  private FragmentTermBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both inflate overloads end in bind. Attaching is done by addView below, which needs parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermBinding bind(@NonNull View rootView) {
    int id;
    // With six views present and webview absent, every earlier check passes, the last break leaves
    // id at R.id.webview, and the thrown message names it.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.checksRecyler;
      RecyclerView checksRecyler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (checksRecyler == null) {
        break missingId;
      }

      id = R.id.scrollBlock;
      ScrollView scrollBlock = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollBlock == null) {
        break missingId;
      }

      id = R.id.scrollText;
      // scrollText must be a LinearLayout, not just any view with this ID, so changing its tag in
      // the layout makes this cast throw ClassCastException.
      LinearLayout scrollText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.termDate;
      TextView termDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termDate == null) {
        break missingId;
      }

      id = R.id.termTitle;
      TextView termTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is only located here; nothing in bind loads content into it or configures it.
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentTermBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
