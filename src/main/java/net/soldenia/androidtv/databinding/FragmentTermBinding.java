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

import j1.a_2;

import net.soldenia.androidtv.store.R;

/**
 * Keeps no view references; bind only verifies the seven views of fragment_term, including the
 * WebView, and a ConstraintLayout root.
 */
public final class FragmentTermBinding implements a_2 {
  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies that parent's layout params.
    View root = inflater.inflate(R.layout.fragment_term, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up; the first null result, in order from buttonContinue to
    // webview, is the one the exception reports.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = (Button) b6.a_2.k(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.checksRecyler;
      RecyclerView checksRecyler = (RecyclerView) b6.a_2.k(rootView, id);
      if (checksRecyler == null) {
        break missingId;
      }

      id = R.id.scrollBlock;
      ScrollView scrollBlock = (ScrollView) b6.a_2.k(rootView, id);
      if (scrollBlock == null) {
        break missingId;
      }

      id = R.id.scrollText;
      LinearLayout scrollText = (LinearLayout) b6.a_2.k(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.termDate;
      TextView termDate = (TextView) b6.a_2.k(rootView, id);
      if (termDate == null) {
        break missingId;
      }

      id = R.id.termTitle;
      TextView termTitle = (TextView) b6.a_2.k(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) b6.a_2.k(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentTermBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
