/*
 * Inflates or wraps fragment_speed_test_ko and exposes its cancel and low-quality buttons. bind
 * requires cancel, description, low_quality_button and title in that order, and throws a
 * NullPointerException naming the first one missing. The description and title views must exist
 * and be TextViews but are not kept, and the root must be a LinearLayout.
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

public final class FragmentSpeedTestKoBinding implements ViewBinding {
  private final View rootView;

  /**
   * Holds the Button found under the ID cancel, not under an ID named cancelButton.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button lowQualityButton;

  /**
   * Takes only the two buttons and stores them unchecked, so bind is what guarantees they came
   * from this layout.
   */
  public FragmentSpeedTestKoBinding(View rootView, @NonNull Button cancelButton,
      @NonNull Button lowQualityButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.lowQualityButton = lowQualityButton;
  }

  @NonNull
  public static FragmentSpeedTestKoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestKoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_speed_test_ko, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestKoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.low_quality_button;
      Button lowQualityButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (lowQualityButton == null) {
        break missingId;
      }

      // If title is the only view absent, the three earlier lookups pass and id ends as
      // R.id.title, which the throw reports.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentSpeedTestKoBinding(rootView, cancelButton, lowQualityButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
