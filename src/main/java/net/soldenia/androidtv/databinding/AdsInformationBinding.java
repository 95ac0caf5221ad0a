package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import j1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class AdsInformationBinding implements a_2 {
  public final TextView programCount;
  public final ImageView programImg;
  public final TextView programNextName;
  public final TextView programTimeRemaining;

  public AdsInformationBinding(TextView programCount, ImageView programImg,
      TextView programNextName, TextView programTimeRemaining) {
    this.programCount = programCount;
    this.programImg = programImg;
    this.programNextName = programNextName;
    this.programTimeRemaining = programTimeRemaining;
  }

  public static AdsInformationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_program_count;
      TextView programCount = (TextView) b6.a_2.k(rootView, id);
      if (programCount == null) {
        break missingId;
      }

      id = R.id.ad_program_img;
      ImageView programImg = (ImageView) b6.a_2.k(rootView, id);
      if (programImg == null) {
        break missingId;
      }

      id = R.id.ad_program_next_name;
      TextView programNextName = (TextView) b6.a_2.k(rootView, id);
      if (programNextName == null) {
        break missingId;
      }

      id = R.id.ad_program_time_remaining;
      TextView programTimeRemaining = (TextView) b6.a_2.k(rootView, id);
      if (programTimeRemaining == null) {
        break missingId;
      }

      return new AdsInformationBinding(programCount, programImg, programNextName,
          programTimeRemaining);
    }
    // Names the first of the four ad views that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout is inflated straight into root, and the four views are then looked up from root
   * itself. Root must therefore be non-null and be the parent they land in.
   */
  public static AdsInformationBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // A null root fails here with the message "parent" rather than later inside inflate.
    Objects.requireNonNull(root, "parent");
    inflater.inflate(R.layout.ads_information, root);
    return bind(root);
  }
}
