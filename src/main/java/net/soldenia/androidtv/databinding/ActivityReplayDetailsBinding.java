/*
 * Gives typed access to the activity_replay_details layout: a ConstraintLayout root and the child
 * views the screen works with. bind resolves each child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. Only when every lookup succeeds
 * is a binding built. The inflate overloads feed the freshly inflated root into bind, and callers
 * then reach the views through the final fields, which are set once in the constructor.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReplayDetailsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeButtonView actionButton;

  @NonNull public final EmptyContentComposeView emptyContent;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; it applies visibility changes
   * to all the ids it references together.
   */
  @NonNull public final Group detailsGroup;

  /**
   * This field is looked up under the id left_column, not grid_view, so the field name and the
   * layout id differ.
   */
  @NonNull public final FullPageVerticalGridView gridView;

  @NonNull public final CategoryPreview categoryPreview;

  @NonNull public final MotionLayout motionLayout;

  public ActivityReplayDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ComposeButtonView actionButton,
      @NonNull EmptyContentComposeView emptyContent,
      @NonNull Group detailsGroup,
      @NonNull FullPageVerticalGridView gridView,
      @NonNull CategoryPreview categoryPreview,
      @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyContent = emptyContent;
    this.detailsGroup = detailsGroup;
    this.gridView = gridView;
    this.categoryPreview = categoryPreview;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_replay_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out to the throw below with id still set to the view that was
    // missing. For example, if action_button and empty_content resolve but details_group does not,
    // the message names details_group.
    missingId:
    {
      id = R.id.action_button;
      ComposeButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.empty_content;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.details_group;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      // detailsGroupTopLine must be present for bind to return, but the binding keeps no reference
      // to it.
      id = R.id.detailsGroupTopLine;
      ImageView detailsGroupTopLine = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroupTopLine == null) {
        break missingId;
      }

      id = R.id.left_column;
      FullPageVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.category_preview;
      CategoryPreview categoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreview == null) {
        break missingId;
      }

      id = R.id.details_motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; the MotionLayout
      // is a separate child found by id, not the root.
      return new ActivityReplayDetailsBinding(
          (ConstraintLayout) rootView,
          actionButton,
          emptyContent,
          detailsGroup,
          gridView,
          categoryPreview,
          motionLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
