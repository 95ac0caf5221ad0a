/*
 * Inflates or wraps fragment_settings_unsubscription and exposes its three buttons and info text.
 * bind first finds unsubscribeCancel, then requires the root to be a LinearLayout, then finds
 * unsubscribeEndOf, unsubscribeInfo and unsubscribeNow. Any absent ID stops it with a
 * NullPointerException naming that ID. Both inflate overloads end in bind, and the constructor
 * stores the four views it is given.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class FragmentSettingsUnsubscriptionBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button unsubscribeCancel;

  @NonNull
  public final Button unsubscribeEndOf;

  @NonNull
  public final TextView unsubscribeInfo;

  @NonNull
  public final Button unsubscribeNow;

  /**
   * Public and without checks. The parameters run Button, Button, TextView, Button, so swapping
   * two button arguments still compiles and silently mislabels the fields.
   */
  public FragmentSettingsUnsubscriptionBinding(View rootView, @NonNull Button unsubscribeCancel,
      @NonNull Button unsubscribeEndOf, @NonNull TextView unsubscribeInfo,
      @NonNull Button unsubscribeNow) {
    this.rootView = rootView;
    this.unsubscribeCancel = unsubscribeCancel;
    this.unsubscribeEndOf = unsubscribeEndOf;
    this.unsubscribeInfo = unsubscribeInfo;
    this.unsubscribeNow = unsubscribeNow;
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_unsubscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unsubscribeCancel;
      Button unsubscribeCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCancel == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      LinearLayout root = (LinearLayout) rootView;

      // The root cast has already run by here, so a root that is not a LinearLayout throws
      // ClassCastException once unsubscribeCancel is found, before these later IDs are checked. A
      // missing unsubscribeCancel is still reported first.
      id = R.id.unsubscribeEndOf;
      Button unsubscribeEndOf = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeEndOf == null) {
        break missingId;
      }

      id = R.id.unsubscribeInfo;
      TextView unsubscribeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeInfo == null) {
        break missingId;
      }

      id = R.id.unsubscribeNow;
      Button unsubscribeNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeNow == null) {
        break missingId;
      }

      return new FragmentSettingsUnsubscriptionBinding(rootView, unsubscribeCancel, unsubscribeEndOf,
          unsubscribeInfo, unsubscribeNow);
    }
    // id is the last ID assigned; for example, it is R.id.unsubscribeInfo when both the cancel and
    // end-of buttons exist but the info text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
