/*
 * Binds the horizontal value selector layout, exposing its decrement and increment buttons and its
 * value text. inflate adds the layout's views directly under the given parent and binds that
 * parent, so the parent itself becomes rootView. bind resolves the three children in a fixed
 * order: decrement, increment, then value text. It stops at the first one missing and reports that
 * child's resource name in the exception.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import net.soldenia.uicomponentcore.R;

import androidx.viewbinding.ViewBindings;

public final class ViewHorizontalValueSelectorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton decrementButton;

  @NonNull
  public final ImageButton incrementButton;

  @NonNull
  public final AppCompatTextView valueText;

  public ViewHorizontalValueSelectorBinding(@NonNull View rootView,
      @NonNull ImageButton decrementButton, @NonNull ImageButton incrementButton,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalValueSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because parent is both where the views land and what bind wraps.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_horizontal_value_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHorizontalValueSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup reassigns id first. If, say, increment_button is absent, id still holds
      // R.id.increment_button when the block breaks, so the message names it.
      id = R.id.decrement_button;
      ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.increment_button;
      ImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new ViewHorizontalValueSelectorBinding(rootView, decrementButton, incrementButton,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
