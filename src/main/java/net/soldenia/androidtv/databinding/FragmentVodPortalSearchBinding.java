/*
 * Wraps the fragment_vod_portal_search layout in an object whose final fields point at its seven
 * required child views: title, icon, separator, search input, empty-content view, grid and footer.
 * inflate creates the view tree from the layout resource, optionally adds it to a parent, and
 * hands the root to bind. bind resolves the seven IDs one after another, reusing a single id
 * variable, and leaves the labeled block on the first null so the exception can report which ID
 * was missing. Only when every lookup succeeds does it build the binding around the root cast to
 * ConstraintLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

public final class FragmentVodPortalSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView icon;

  /**
   * The field is typed only as View, so a view of any class under the separator ID satisfies the
   * lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final EmptyContentComposeView emptyContent;

  @NonNull
  public final HorizontalGridView grid;

  @NonNull
  public final AppCompatTextView footerText;

  public FragmentVodPortalSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull ImageView icon, @NonNull View separator,
      @NonNull AppCompatEditText searchInput, @NonNull EmptyContentComposeView emptyContent,
      @NonNull HorizontalGridView grid, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.separator = separator;
    this.searchInput = searchInput;
    this.emptyContent = emptyContent;
    this.grid = grid;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPortalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentVodPortalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_vod_portal_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPortalSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The empty-content and grid fields come from IDs with the vod_search_ prefix, not from IDs
      // that match the field names.
      id = R.id.vod_search_empty_content;
      EmptyContentComposeView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.vod_search_grid;
      HorizontalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new FragmentVodPortalSearchBinding((ConstraintLayout) rootView, titleText, icon,
          separator, searchInput, emptyContent, grid, footerText);
    }
    // This is reached only through a break. id is the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
