/*
 * Inflates or wraps fragment_quality_selection and checks for player_quality_label,
 * player_quality_label_radio_group and player_quality_sub_menu_toolbar, in that order, under a
 * ConstraintLayout root. The single-argument inflate passes a null parent and no attachment to the
 * three-argument form. Both go through bind, so every route applies the same checks. A missing ID
 * ends in a NullPointerException naming it, and success returns a binding that keeps only the
 * root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

/**
 * Keeps only the root; bind only verifies the three player quality views and a
 * ConstraintLayout root.
 */
public final class FragmentQualitySelectionBinding implements ViewBinding {
  private final View rootView;

  private FragmentQualitySelectionBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentQualitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, the inflated root gets no parent-derived layout params. With a parent,
    // params are generated, but attachment waits for addView below.
    View root = inflater.inflate(R.layout.fragment_quality_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualitySelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view not found. For example,
    // it is R.id.player_quality_label_radio_group if the label exists but the group does not.
    missingId: {
      id = R.id.player_quality_label;
      TextView playerQualityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerQualityLabel == null) {
        break missingId;
      }

      id = R.id.player_quality_label_radio_group;
      RadioGroup playerQualityLabelRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (playerQualityLabelRadioGroup == null) {
        break missingId;
      }

      id = R.id.player_quality_sub_menu_toolbar;
      SubMenuToolbar playerQualitySubMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, id);
      if (playerQualitySubMenuToolbar == null) {
        break missingId;
      }

      // Fails fast if the root is not of the expected layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentQualitySelectionBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
