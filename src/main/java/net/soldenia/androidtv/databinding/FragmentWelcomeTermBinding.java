/*
 * Binds the fragment_welcome_term layout by confirming that four buttons, three text views and an
 * image exist under a ConstraintLayout root. bind checks the ids one after another and keeps only
 * the root. The first absent id ends the chain with a NullPointerException naming it. The inflate
 * methods build the layout from resources and reuse bind.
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

public final class FragmentWelcomeTermBinding implements ViewBinding {
  private final View rootView;

  private FragmentWelcomeTermBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentWelcomeTermBinding bind(@NonNull View view) {
    // Each lookup first stores its id in i, so the final exception always names the view whose
    // lookup returned null. If buttonRejectAll alone is absent, the message names buttonRejectAll,
    // even though the later ids were never checked.
    int i = R.id.buttonAcceptAll;
    Button button = (Button) ViewBindings.findChildViewById(view, R.id.buttonAcceptAll);
    if (button != null) {
      i = R.id.buttonPolicy;
      Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.buttonPolicy);
      if (button2 != null) {
        i = R.id.buttonRejectAll;
        Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.buttonRejectAll);
        if (button3 != null) {
          i = R.id.buttonSettings;
          Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.buttonSettings);
          if (button4 != null) {
            i = R.id.termDate;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.termDate);
            if (textView != null) {
              i = R.id.termDescription;
              TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.termDescription);
              if (textView2 != null) {
                i = R.id.termImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.termImage);
                if (imageView != null) {
                  i = R.id.termTitle;
                  TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.termTitle);
                  if (textView3 != null) {
                    // the root view must be a ConstraintLayout
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    // None of the eight found views is stored; the binding holds only the root.
                    return new FragmentWelcomeTermBinding(view);
                  }
                }
              }
            }
          }
        }
      }
    }
    // The exception type is NullPointerException, not a resource error, so callers catching layout
    // mismatches must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static FragmentWelcomeTermBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeTermBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // Passing the parent while setting attachToRoot to false lets the parent generate layout
    // params without attaching; attaching happens below only if z is true.
    View inflate = layoutInflater.inflate(R.layout.fragment_welcome_term, viewGroup, false);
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
