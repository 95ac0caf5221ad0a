/*
 * Wraps the deeplink_test layout for view binding: inflate builds the view tree from the layout
 * and passes its root to bind. bind looks up three required buttons below that root and throws an
 * exception naming the first one not found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Binding for the deeplink_test layout. It keeps only the root, so binding only checks that
 * the three buttons exist.
 */
public final class DeeplinkTestBinding implements ViewBinding {
  private final View rootView;

  /**
   * Private, so a binding is only built through bind, and every instance has passed the button
   * checks.
   */
  private DeeplinkTestBinding(View rootView) {
    this.rootView = rootView;
  }

  public static DeeplinkTestBinding bind(View view) {
    int id;
    // Each lookup stores its resource id in id before testing the result. A break out of this
    // block therefore leaves id on the first missing button, and the throw below names it.
    missingId: {
      id = R.id.btn_canal_live;
      Button btnCanalLive = (Button) ViewBindings.findChildViewById(view, id);
      if (btnCanalLive == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod;
      Button btnCanalVod = (Button) ViewBindings.findChildViewById(view, id);
      if (btnCanalVod == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod_autoplay;
      Button btnCanalVodAutoplay = (Button) ViewBindings.findChildViewById(view, id);
      if (btnCanalVodAutoplay == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though the
      // cast value is never stored.
      LinearLayout rootView = (LinearLayout) view;
      return new DeeplinkTestBinding(view);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry form, so the message names the view instead of giving a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DeeplinkTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeeplinkTestBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent supply layout params, and the
    // view is added by hand only when asked. Passing attachToParent true with a null parent
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.deeplink_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
