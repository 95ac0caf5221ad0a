/*
 * Checks that a progress-bar layout contains every required child view and keeps typed references
 * to the seek bar, several indicators, two labels and a value text. bind looks up each child of
 * the given root by ID in a fixed order and stops at the first one it cannot find, throwing an
 * exception that names that ID. inflate adds the layout to a parent and then binds that parent, so
 * the parent becomes the root that getRoot returns.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each field is set once in the constructor, so a binding keeps the views it found for its whole
 * life.
 */
public final class NpvrProgressBarBinding implements ViewBinding {
  private final View rootView;

  public final SeekBar progressBar;

  public final View indicator100;

  public final TextView text100;

  public final View indicator10;

  public final TextView text10;

  public final View indicator200;

  public final View indicator300;

  public final View indicator400;

  public final View indicator500;

  public final TextView value;

  public NpvrProgressBarBinding(View rootView, SeekBar progressBar, View indicator100, TextView text100,
                                View indicator10, TextView text10, View indicator200,
                                View indicator300, View indicator400, View indicator500,
                                TextView value) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.indicator100 = indicator100;
    this.text100 = text100;
    this.indicator10 = indicator10;
    this.text10 = text10;
    this.indicator200 = indicator200;
    this.indicator300 = indicator300;
    this.indicator400 = indicator400;
    this.indicator500 = indicator500;
    this.value = value;
  }

  public static NpvrProgressBarBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // absent.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and falling through to
    // the error code below.
    missingId: {
      id = R.id.npvr_progress_bar;
      // The cast throws ClassCastException if the view with this ID is not a SeekBar.
      SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_0_txt;
      // This label is required to exist but is not stored in a field; the same holds for the 200
      // to 500 labels, the background and the start padding.
      TextView npvrProgressBar0Txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBar0Txt == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_100_indicator;
      View indicator100 = ViewBindings.findChildViewById(rootView, id);
      if (indicator100 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_100_txt;
      TextView text100 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text100 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_10_indicator;
      View indicator10 = ViewBindings.findChildViewById(rootView, id);
      if (indicator10 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_10_txt;
      TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_200_indicator;
      View indicator200 = ViewBindings.findChildViewById(rootView, id);
      if (indicator200 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_200_txt;
      TextView npvrProgressBar200Txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBar200Txt == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_300_indicator;
      View indicator300 = ViewBindings.findChildViewById(rootView, id);
      if (indicator300 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_300_txt;
      TextView npvrProgressBar300Txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBar300Txt == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_400_indicator;
      View indicator400 = ViewBindings.findChildViewById(rootView, id);
      if (indicator400 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_400_txt;
      TextView npvrProgressBar400Txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBar400Txt == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_500_indicator;
      View indicator500 = ViewBindings.findChildViewById(rootView, id);
      if (indicator500 == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_500_txt;
      TextView npvrProgressBar500Txt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBar500Txt == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_background;
      View npvrProgressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBarBackground == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_start_padding;
      Space npvrProgressBarStartPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (npvrProgressBarStartPadding == null) {
        break missingId;
      }

      id = R.id.npvr_progress_bar_value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned non-null views; only the 10 views named in the
      // constructor are kept.
      return new NpvrProgressBarBinding(rootView, progressBar, indicator100, text100, indicator10,
          text10, indicator200, indicator300, indicator400, indicator500, value);
    }
    // Example: if the seek bar is found but the 0 label is absent, id still holds
    // npvr_progress_bar_0_txt, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout is inflated straight into parent and parent is bound, so parent is the binding's root. A null parent is rejected before inflating.
   */
  public static NpvrProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.npvr_progress_bar, parent);
    // Binding parent rather than the inflated views means lookups search every child of parent.
    return bind(parent);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
