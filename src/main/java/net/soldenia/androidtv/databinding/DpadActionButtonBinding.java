/*
 * Gives typed access to three labels from the dpad_action_button layout, whose views are inflated
 * straight into a caller-supplied parent. There is no detached inflate: inflate adds the layout's
 * views to the parent and binds the parent. As a result the binding's root is that parent, and the
 * labels are looked up below it. bind may also be called on a parent that already contains these
 * views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DpadActionButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelTwo;

  /**
   * Parameters run labelOne, labelTwo, labelThree, while the fields are declared One, Three, Two.
   */
  public DpadActionButtonBinding(@NonNull View rootView, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // When created by inflate, this is the parent passed in, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static DpadActionButtonBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its id.
    int id;
    // id tracks the label being looked up, so a break reports which label is missing. Success
    // returns from within the block.
    missingId: {
      id = R.id.label_one;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
      if (labelThree == null) {
        break missingId;
      }

      return new DpadActionButtonBinding(rootView, labelOne, labelTwo, labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DpadActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check throws a NullPointerException with the message "parent" before the
    // inflater is called, overriding the @NonNull annotation at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.dpad_action_button, parent);
    // Binding the parent, not the inflated result, makes the lookups search the parent for the
    // three labels.
    return bind(parent);
  }
}
