/*
 * Binds the fragment_unauthorized_tv_plan layout to a holder that exposes only its back button.
 * bind checks that three child views exist under the given root, in a fixed order, and stores the
 * button and the root. The inflate methods build the layout from resources and pass the result to
 * bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class FragmentUnauthorizedTvPlanBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final Button back;

  public FragmentUnauthorizedTvPlanBinding(View rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.back = button;
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding bind(@NonNull View view) {
    // i always holds the id of the lookup in progress, so the exception at the end names the first
    // missing view. For example, if back is found but message is absent, i is R.id.message when
    // the checks fall through.
    int i = R.id.back;
    Button button = (Button) ViewBindings.findChildViewById(view, R.id.back);
    if (button != null) {
      i = R.id.message;
      TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
      if (textView != null) {
        i = R.id.oqee_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.oqee_logo);
        if (imageView != null) {
          // the root view must be a ConstraintLayout
          ConstraintLayout constraintLayout = (ConstraintLayout) view;
          // Only the button is stored; the text and image lookups act purely as presence checks.
          return new FragmentUnauthorizedTvPlanBinding(view, button);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // the parent, while a non-null parent still shapes its layout params.
    View inflate = layoutInflater.inflate(R.layout.fragment_unauthorized_tv_plan, viewGroup, false);
    // Passing true with a null parent fails with NullPointerException at addView.
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
