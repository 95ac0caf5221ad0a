/*
 * Binds the leave-timeshift layout, which is inflated into a given parent, and keeps its cancel
 * and validate buttons. inflate attaches the content to the parent and then binds the parent as
 * the root. bind requires four views in this order: cancel, message, title, validate. It throws a
 * NullPointerException naming the first one that is absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class PlayerLeaveTimeshiftViewBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button validate;

  public PlayerLeaveTimeshiftViewBinding(View rootView, @NonNull Button cancel, @NonNull Button validate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.validate = validate;
  }

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      // message and title are looked up only to confirm that they exist and are TextViews. Neither
      // is stored, so callers can reach them only through getRoot.
      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validate = (Button) ViewBindings.findChildViewById(rootView, R.id.validate);
      if (validate == null) {
        break missingId;
      }

      // Only the two buttons go into the binding, and only after all four checks have passed.
      return new PlayerLeaveTimeshiftViewBinding(rootView, cancel, validate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, since it becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.player_leave_timeshift_view, parent);
    return PlayerLeaveTimeshiftViewBinding.bind(parent);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
