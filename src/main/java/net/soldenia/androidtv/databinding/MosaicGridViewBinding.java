/*
 * Binds the mosaic grid layout, which is inflated straight into a parent the caller supplies, to
 * typed fields: two chevron ImageViews and twelve MosaicItemView cells. inflate adds the layout's
 * views to the parent and then runs bind on that same parent, so the parent becomes the binding's
 * root and every lookup searches beneath it. bind looks up all fourteen views in a fixed order and
 * builds the binding only when each one is found. The first absent id stops it with a
 * NullPointerException that names that id's resource.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.views.MosaicItemView;

public final class MosaicGridViewBinding implements ViewBinding {
  /**
   * After inflate this is the parent ViewGroup, not a view created from the layout itself.
   */
  private final View rootView;

  @NonNull
  public final ImageView chevronLeft;

  @NonNull
  public final ImageView chevronRight;

  /**
   * This is the first of the twelve cells, item11 through item34. Each one is required, so a
   * layout that lacks any of them cannot be bound.
   */
  @NonNull
  public final MosaicItemView item11;

  @NonNull
  public final MosaicItemView item12;

  @NonNull
  public final MosaicItemView item13;

  @NonNull
  public final MosaicItemView item14;

  @NonNull
  public final MosaicItemView item21;

  @NonNull
  public final MosaicItemView item22;

  @NonNull
  public final MosaicItemView item23;

  @NonNull
  public final MosaicItemView item24;

  @NonNull
  public final MosaicItemView item31;

  @NonNull
  public final MosaicItemView item32;

  @NonNull
  public final MosaicItemView item33;

  @NonNull
  public final MosaicItemView item34;

  /**
   * The public constructor stores the given views as they are, without any check. Only bind
   * confirms that they exist under rootView and have the right types.
   */
  public MosaicGridViewBinding(View rootView, @NonNull ImageView chevronLeft, @NonNull ImageView chevronRight,
      @NonNull MosaicItemView item11, @NonNull MosaicItemView item12,
      @NonNull MosaicItemView item13, @NonNull MosaicItemView item14,
      @NonNull MosaicItemView item21, @NonNull MosaicItemView item22,
      @NonNull MosaicItemView item23, @NonNull MosaicItemView item24,
      @NonNull MosaicItemView item31, @NonNull MosaicItemView item32,
      @NonNull MosaicItemView item33, @NonNull MosaicItemView item34) {
    this.rootView = rootView;
    this.chevronLeft = chevronLeft;
    this.chevronRight = chevronRight;
    this.item11 = item11;
    this.item12 = item12;
    this.item13 = item13;
    this.item14 = item14;
    this.item21 = item21;
    this.item22 = item22;
    this.item23 = item23;
    this.item24 = item24;
    this.item31 = item31;
    this.item32 = item32;
    this.item33 = item33;
    this.item34 = item34;
  }

  @NonNull
  public static MosaicGridViewBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is the single exit for failures. Any missing view breaks out with id
    // still holding that view's id, so one error path serves all fourteen lookups.
    missingId: {
      // id is set before each lookup so that, when the lookup fails, the message below names this
      // view. If the id exists but belongs to another view type, the cast throws
      // ClassCastException instead.
      id = R.id.chevronLeft;
      ImageView chevronLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chevronLeft);
      if (chevronLeft == null) {
        break missingId;
      }

      id = R.id.chevronRight;
      ImageView chevronRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chevronRight);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.item11;
      MosaicItemView item11 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item11);
      if (item11 == null) {
        break missingId;
      }

      id = R.id.item12;
      MosaicItemView item12 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item12);
      if (item12 == null) {
        break missingId;
      }

      id = R.id.item13;
      MosaicItemView item13 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item13);
      if (item13 == null) {
        break missingId;
      }

      id = R.id.item14;
      MosaicItemView item14 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item14);
      if (item14 == null) {
        break missingId;
      }

      id = R.id.item21;
      MosaicItemView item21 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item21);
      if (item21 == null) {
        break missingId;
      }

      id = R.id.item22;
      MosaicItemView item22 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item22);
      if (item22 == null) {
        break missingId;
      }

      id = R.id.item23;
      MosaicItemView item23 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item23);
      if (item23 == null) {
        break missingId;
      }

      id = R.id.item24;
      MosaicItemView item24 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item24);
      if (item24 == null) {
        break missingId;
      }

      id = R.id.item31;
      MosaicItemView item31 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item31);
      if (item31 == null) {
        break missingId;
      }

      id = R.id.item32;
      MosaicItemView item32 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item32);
      if (item32 == null) {
        break missingId;
      }

      id = R.id.item33;
      MosaicItemView item33 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item33);
      if (item33 == null) {
        break missingId;
      }

      id = R.id.item34;
      MosaicItemView item34 = (MosaicItemView) ViewBindings.findChildViewById(rootView, R.id.item34);
      if (item34 == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded, so every argument is non-null.
      return new MosaicGridViewBinding(rootView, chevronLeft, chevronRight, item11,
          item12, item13, item14, item21, item22, item23, item24, item31, item32, item33, item34);
    }
    // Turns the failing integer id into its full resource name, so a missing item23 is reported by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MosaicGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it is both the inflation target and the root of the returned
    // binding.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated content to parent, so
    // bind below can find the views under it.
    inflater.inflate(R.layout.mosaic_grid_view, parent);
    // This binds against parent, not against the inflated view. Earlier children of parent that
    // carry one of these ids could be matched instead.
    return MosaicGridViewBinding.bind(parent);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
