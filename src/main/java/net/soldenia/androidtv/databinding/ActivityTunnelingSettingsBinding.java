/*
 * Binds the tunneling settings layout. inflate builds the view tree and passes it to bind. bind
 * checks that five ids are present and keeps the root plus three of those views as public fields.
 * A missing id stops binding with a NullPointerException, so callers never get an instance with a
 * null field.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponenttv.toggle.DescriptionToggleView;

public final class ActivityTunnelingSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of any other type fails
   * there with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final Button backButton;

  public final TextView buildVersionLabel;

  public final DescriptionToggleView toggle;

  /**
   * The constructor is public and does no checks, so an instance built here directly gets none of
   * the id checks that bind performs.
   */
  public ActivityTunnelingSettingsBinding(ConstraintLayout rootView,
      Button backButton, TextView buildVersionLabel,
      DescriptionToggleView toggle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buildVersionLabel = buildVersionLabel;
    this.toggle = toggle;
  }

  public static ActivityTunnelingSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   * The root is inflated unattached first, so bind always gets the layout's own root and not the
   * parent.
   */
  public static ActivityTunnelingSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tunneling_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, id is set to the id being looked up. When a check breaks out of the
   * labeled block, id names the missing view; a missing title, for example, leaves id at
   * R.id.title. The description and title lookups are checked but not kept.
   */
  public static ActivityTunnelingSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.build_version_label;
      TextView buildVersionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buildVersionLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      DescriptionToggleView toggle = (DescriptionToggleView) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ActivityTunnelingSettingsBinding((ConstraintLayout) rootView, backButton,
          buildVersionLabel, toggle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
