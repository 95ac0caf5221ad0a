/*
 * Binds the progress ring layout, exposing its circular progress bar and check icon. inflate adds
 * the layout's views under the given parent and binds that parent. bind resolves both children in
 * order before constructing the binding. If either lookup fails, the exception names the first
 * child found missing.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.soldenia.uicomponentcore.R;
import net.soldenia.uicomponentcore.ui.views.CircleProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ProgressRingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final ImageView icon;

  public ProgressRingBinding(@NonNull View rootView, @NonNull CircleProgressBar progressBar,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated views attach to parent, which becomes rootView, so null is refused before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.progress_ring, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressRingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar;
      // The lookup's return type is inferred from this variable, so a view with this id that is
      // not a CircleProgressBar fails with ClassCastException.
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The icon field is filled from the view with id progress_check, so the field name and the
      // id differ here.
      id = R.id.progress_check;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ProgressRingBinding(rootView, progressBar, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
