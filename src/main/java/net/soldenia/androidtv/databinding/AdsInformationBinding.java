/*
 * Binds the ads information layout into a given parent and keeps four of its views as public
 * fields. The single inflate method adds the layout's views to that parent, then binds the parent
 * itself as the root. bind fails with a NullPointerException naming the first of the four ids that
 * cannot be found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

/**
 * The public fields drop the ad_ prefix that their layout ids carry; programCount, for example, is
 * found under R.id.ad_program_count.
 */
public final class AdsInformationBinding implements ViewBinding {
  private final View rootView;

  public final TextView programCount;
  public final ImageView programImg;
  public final TextView programNextName;
  public final TextView programTimeRemaining;

  /**
   * The constructor is public and unchecked, so only instances made by bind are known to hold four
   * non-null views.
   */
  public AdsInformationBinding(View rootView, TextView programCount, ImageView programImg,
      TextView programNextName, TextView programTimeRemaining) {
    this.rootView = rootView;
    this.programCount = programCount;
    this.programImg = programImg;
    this.programNextName = programNextName;
    this.programTimeRemaining = programTimeRemaining;
  }

  /**
   * Each lookup sets id first, so a break out of missingId reports the id that returned null.
   */
  public static AdsInformationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_program_count;
      TextView programCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programCount == null) {
        break missingId;
      }

      id = R.id.ad_program_img;
      ImageView programImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (programImg == null) {
        break missingId;
      }

      id = R.id.ad_program_next_name;
      TextView programNextName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programNextName == null) {
        break missingId;
      }

      id = R.id.ad_program_time_remaining;
      TextView programTimeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programTimeRemaining == null) {
        break missingId;
      }

      return new AdsInformationBinding(rootView, programCount, programImg, programNextName,
          programTimeRemaining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is required. The two-argument inflate attaches the layout's views to it, and the
   * parent itself then becomes the binding's root. The lookups in bind therefore search the
   * parent's subtree, which now includes the inflated views.
   */
  public static AdsInformationBinding inflate(LayoutInflater inflater, ViewGroup root) {
    Objects.requireNonNull(root, "parent");
    inflater.inflate(R.layout.ads_information, root);
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
