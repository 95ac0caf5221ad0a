/*
 * Gives typed access to the views of the exo_player_seek_informations layout: one seek text and
 * five arrow images under a ConstraintLayout root. inflate builds the layout and passes the root
 * to bind, which finds the six children by id and stores them in final fields.
 * ExoPlayerControlViewBinding.bind also calls bind on its seek_informations child, so this
 * layout's checks run each time that control view is bound.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.R;

import androidx.viewbinding.ViewBindings;

public final class ExoPlayerSeekInformationsBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the seek block's root must have that type
   * wherever it is included.
   */
  public final ConstraintLayout rootView;

  public final AppCompatTextView seekText;

  /**
   * The five arrow fields map one to one onto ids arrow_one through arrow_five, in the same order
   * as their names.
   */
  public final ImageView arrowOne;

  public final ImageView arrowTwo;

  public final ImageView arrowThree;

  public final ImageView arrowFour;

  public final ImageView arrowFive;

  public ExoPlayerSeekInformationsBinding(ConstraintLayout rootView,
      AppCompatTextView seekText, ImageView arrowOne,
      ImageView arrowTwo, ImageView arrowThree, ImageView arrowFour,
      ImageView arrowFive) {
    this.rootView = rootView;
    this.seekText = seekText;
    this.arrowOne = arrowOne;
    this.arrowTwo = arrowTwo;
    this.arrowThree = arrowThree;
    this.arrowFour = arrowFour;
    this.arrowFive = arrowFive;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ExoPlayerSeekInformationsBinding inflate(LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  public static ExoPlayerSeekInformationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params, because attachToRoot is false. Attaching
    // happens in the check below, and calling it with attachToParent true and a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.exo_player_seek_informations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoPlayerSeekInformationsBinding bind(View rootView) {
    int id;
    // id is updated before each lookup: seek_text first, then arrow_one to arrow_five. A break
    // leaves it on the first child not found.
    missingId: {
      id = R.id.seek_text;
      AppCompatTextView seekText = ViewBindings.findChildViewById(rootView, id);
      if (seekText == null) {
        break missingId;
      }

      id = R.id.arrow_one;
      ImageView arrowOne = ViewBindings.findChildViewById(rootView, id);
      if (arrowOne == null) {
        break missingId;
      }

      id = R.id.arrow_two;
      ImageView arrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (arrowTwo == null) {
        break missingId;
      }

      id = R.id.arrow_three;
      ImageView arrowThree = ViewBindings.findChildViewById(rootView, id);
      if (arrowThree == null) {
        break missingId;
      }

      id = R.id.arrow_four;
      ImageView arrowFour = ViewBindings.findChildViewById(rootView, id);
      if (arrowFour == null) {
        break missingId;
      }

      id = R.id.arrow_five;
      ImageView arrowFive = ViewBindings.findChildViewById(rootView, id);
      if (arrowFive == null) {
        break missingId;
      }

      return new ExoPlayerSeekInformationsBinding((ConstraintLayout) rootView, seekText, arrowOne,
          arrowTwo, arrowThree, arrowFour, arrowFive);
    }
    // The resource name of that id forms the exception message. When called from
    // ExoPlayerControlViewBinding, this exception passes up through that outer bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
