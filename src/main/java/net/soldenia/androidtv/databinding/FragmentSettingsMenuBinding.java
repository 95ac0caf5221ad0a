/*
 * Inflates or wraps fragment_settings_menu and exposes its back button, build version label,
 * description text and menu list as fields. bind finds back_button, build_version_label,
 * settingsDescription and settings_menu in that order, and stops with a NullPointerException
 * naming the first absent ID. Otherwise it checks that the root is a ConstraintLayout before
 * passing all four views to the constructor. The inflate overloads reach the same bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class FragmentSettingsMenuBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView buildVersionLabel;

  @NonNull
  public final TextView settingsDescription;

  /**
   * This field holds the RecyclerView with ID settings_menu. bind sets neither an adapter nor a
   * layout manager on it, so the caller must provide both.
   */
  @NonNull
  public final RecyclerView settingsMenu;

  /**
   * Stores the given views as they are, with no lookup of its own; bind is the path that
   * guarantees they came from the layout and were all found.
   */
  public FragmentSettingsMenuBinding(View rootView, @NonNull Button backButton,
      @NonNull TextView buildVersionLabel, @NonNull TextView settingsDescription,
      @NonNull RecyclerView settingsMenu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buildVersionLabel = buildVersionLabel;
    this.settingsDescription = settingsDescription;
    this.settingsMenu = settingsMenu;
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for its layout params but attached only by the addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMenuBinding bind(@NonNull View rootView) {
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

      id = R.id.settingsDescription;
      TextView settingsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.settings_menu;
      RecyclerView settingsMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (settingsMenu == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Reaching this line means all four lookups succeeded, so each @NonNull field receives a
      // real view.
      return new FragmentSettingsMenuBinding(rootView, backButton, buildVersionLabel, settingsDescription,
          settingsMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
