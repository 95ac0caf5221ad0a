/*
 * Wraps the record date select item, whose root is itself a TextView, so there are no child views
 * to look up. bind only checks that the root is non-null and of that type. The inflate overloads
 * inflate the view unattached, add it to the parent when asked, then bind it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class RecordDateSelectItemBinding implements ViewBinding {
  private final View rootView;

  private RecordDateSelectItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static RecordDateSelectItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be wrapped without
    // complaint.
    Objects.requireNonNull(rootView, "rootView");
    // Fails fast if the root is not a TextView.
    TextView root = (TextView) rootView;

    return new RecordDateSelectItemBinding(rootView);
  }

  @NonNull
  public static RecordDateSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDateSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_date_select_item, parent, false);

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
