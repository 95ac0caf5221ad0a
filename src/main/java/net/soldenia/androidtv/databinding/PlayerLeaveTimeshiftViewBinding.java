package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import j1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

/**
 * Binding for player_leave_timeshift_view. It exposes only the cancel and validate buttons.
 */
public final class PlayerLeaveTimeshiftViewBinding implements a_2 {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button validate;

  public PlayerLeaveTimeshiftViewBinding(@NonNull Button cancel, @NonNull Button validate) {
    this.cancel = cancel;
    this.validate = validate;
  }

  /**
   * Lookup order is cancel, message, title, validate. The exception names the first of these that
   * is missing.
   */
  @NonNull
  public static PlayerLeaveTimeshiftViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIdRes.cancel;
      Button cancel = (Button) b6.a_2.k(rootView, R.ViewIdRes.cancel);
      if (cancel == null) {
        break missingId;
      }

      // message and title are not stored in the binding, but bind still fails if the layout lacks
      // either. Removing them from the layout breaks binding.
      id = R.ViewIdRes.message;
      TextView message = (TextView) b6.a_2.k(rootView, R.ViewIdRes.message);
      if (message == null) {
        break missingId;
      }

      id = R.ViewIdRes.title;
      TextView title = (TextView) b6.a_2.k(rootView, R.ViewIdRes.title);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIdRes.validate;
      Button validate = (Button) b6.a_2.k(rootView, R.ViewIdRes.validate);
      if (validate == null) {
        break missingId;
      }

      return new PlayerLeaveTimeshiftViewBinding(cancel, validate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Attaches the layout to parent and binds from parent. parent must be non-null, and all four
   * views are searched for under it.
   */
  @NonNull
  public static PlayerLeaveTimeshiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.player_leave_timeshift_view, parent);
    return PlayerLeaveTimeshiftViewBinding.bind(parent);
  }
}
