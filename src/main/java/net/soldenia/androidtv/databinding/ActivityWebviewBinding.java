/*
 * Binds activity_webview, whose only view is a WebView at the root. bind checks for null, casts
 * the root, and passes the same WebView as both rootView and webView, so the two fields always
 * refer to one object. inflate creates that view from the layout and delegates to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull public final WebView rootView;

  @NonNull public final WebView webView;

  public ActivityWebviewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the layout root is the web view itself.
    WebView webView = (WebView) rootView;

    return new ActivityWebviewBinding(webView, webView);
  }
}
