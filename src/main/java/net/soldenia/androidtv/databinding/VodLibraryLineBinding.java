/*
 * Checks that an inflated vod_library_line layout holds all 36 required child views, then wraps
 * its root in a binding. The inflate methods create the view tree from the layout resource,
 * optionally add it to a parent, and hand it to bind. bind walks a fixed chain of ID lookups and
 * stops at the first one that finds nothing. The local missingId is updated before each lookup, so
 * when a lookup fails it already names the absent view and the thrown exception can report it. The
 * binding keeps only the root view, so callers reach children through getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * The constructor is private, so instances exist only through bind or inflate, and every instance
 * has passed the full set of child checks.
 */
public final class VodLibraryLineBinding implements ViewBinding {
    /**
     * Holds the layout's root as handed to bind. No child view references are stored, so code that
     * needs a child must look it up from this view.
     */
    private final View rootView;

    /**
     * Private so that the checks in bind cannot be skipped.
     */
    private VodLibraryLineBinding(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Verifies the given root and returns a binding over that same view object. It throws
     * NullPointerException naming the first missing child, or ClassCastException if the root or a
     * found child has an unexpected widget type. The chain tests six groups of six IDs in this
     * order: episode counts, images, gradients, providers, times and titles, each numbered 1 to 6.
     */
    public static VodLibraryLineBinding bind(View view) {
        // Seeded with the first ID checked, so a layout missing episode_count_1 reports that name.
        // Each later branch overwrites it just before its own lookup.
        int missingId = R.id.vod_library_item_episode_count_1;
        // The cast serves only the null test. However, if the view found under this ID is not a
        // TextView, the cast throws ClassCastException instead of the missing-view error.
        if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_1)) != null) {
            // missingId advances only after the previous lookup succeeded, so it always equals the
            // ID about to be tested.
            missingId = R.id.vod_library_item_episode_count_2;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_2)) != null) {
                missingId = R.id.vod_library_item_episode_count_3;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_3)) != null) {
                    missingId = R.id.vod_library_item_episode_count_4;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_4)) != null) {
                        missingId = R.id.vod_library_item_episode_count_5;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_5)) != null) {
                            // Example: if counts 1 to 5 are found and count 6 is not, the next
                            // test fails with missingId equal to episode_count_6, and that is the
                            // name reported.
                            missingId = R.id.vod_library_item_episode_count_6;
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_episode_count_6)) != null) {
                                // From here the six images must be ImageButton instances rather
                                // than TextView.
                                missingId = R.id.vod_library_item_image_1;
                                if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_1)) != null) {
                                    missingId = R.id.vod_library_item_image_2;
                                    if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_2)) != null) {
                                        missingId = R.id.vod_library_item_image_3;
                                        if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_3)) != null) {
                                            missingId = R.id.vod_library_item_image_4;
                                            if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_4)) != null) {
                                                missingId = R.id.vod_library_item_image_5;
                                                if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_5)) != null) {
                                                    missingId = R.id.vod_library_item_image_6;
                                                    if (((ImageButton) ViewBindings.findChildViewById(view, R.id.vod_library_item_image_6)) != null) {
                                                        // The gradient views are tested without a cast, so
                                                        // any View subclass under these IDs passes; only
                                                        // absence fails.
                                                        missingId = R.id.vod_library_item_image_gradient_1;
                                                        if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_1) != null) {
                                                            missingId = R.id.vod_library_item_image_gradient_2;
                                                            if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_2) != null) {
                                                                missingId = R.id.vod_library_item_image_gradient_3;
                                                                if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_3) != null) {
                                                                    missingId = R.id.vod_library_item_image_gradient_4;
                                                                    if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_4) != null) {
                                                                        missingId = R.id.vod_library_item_image_gradient_5;
                                                                        if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_5) != null) {
                                                                            // This is the last gradient. If it is absent,
                                                                            // gradient_6 is reported even when later providers,
                                                                            // times or titles are also missing.
                                                                            missingId = R.id.vod_library_item_image_gradient_6;
                                                                            if (ViewBindings.findChildViewById(view, R.id.vod_library_item_image_gradient_6) != null) {
                                                                                // The provider views must be ImageView. Because
                                                                                // ImageButton extends ImageView, an ImageButton
                                                                                // under these IDs would also pass.
                                                                                missingId = R.id.vod_library_item_provider_1;
                                                                                if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_1)) != null) {
                                                                                    missingId = R.id.vod_library_item_provider_2;
                                                                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_2)) != null) {
                                                                                        missingId = R.id.vod_library_item_provider_3;
                                                                                        if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_3)) != null) {
                                                                                            missingId = R.id.vod_library_item_provider_4;
                                                                                            if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_4)) != null) {
                                                                                                missingId = R.id.vod_library_item_provider_5;
                                                                                                if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_5)) != null) {
                                                                                                    missingId = R.id.vod_library_item_provider_6;
                                                                                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.vod_library_item_provider_6)) != null) {
                                                                                                        // The six time fields are again required to be
                                                                                                        // TextView.
                                                                                                        missingId = R.id.vod_library_item_time_1;
                                                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_1)) != null) {
                                                                                                            missingId = R.id.vod_library_item_time_2;
                                                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_2)) != null) {
                                                                                                                missingId = R.id.vod_library_item_time_3;
                                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_3)) != null) {
                                                                                                                    missingId = R.id.vod_library_item_time_4;
                                                                                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_4)) != null) {
                                                                                                                        missingId = R.id.vod_library_item_time_5;
                                                                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_5)) != null) {
                                                                                                                            missingId = R.id.vod_library_item_time_6;
                                                                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_time_6)) != null) {
                                                                                                                                // Titles are the last group. Reaching the innermost
                                                                                                                                // branch means all 36 lookups returned non-null.
                                                                                                                                missingId = R.id.vod_library_item_title_1;
                                                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_1)) != null) {
                                                                                                                                    missingId = R.id.vod_library_item_title_2;
                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_2)) != null) {
                                                                                                                                        missingId = R.id.vod_library_item_title_3;
                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_3)) != null) {
                                                                                                                                            missingId = R.id.vod_library_item_title_4;
                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_4)) != null) {
                                                                                                                                                missingId = R.id.vod_library_item_title_5;
                                                                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_5)) != null) {
                                                                                                                                                    missingId = R.id.vod_library_item_title_6;
                                                                                                                                                    // This is the final lookup. If title_6 is absent,
                                                                                                                                                    // control falls out of every enclosing if to the
                                                                                                                                                    // throw below, with missingId still equal to
                                                                                                                                                    // title_6.
                                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.vod_library_item_title_6)) != null) {
                                                                                                                                                        // The root view must be a ConstraintLayout
                                                                                                                                                        ConstraintLayout layout = (ConstraintLayout) view;
                                                                                                                                                        // The cast above throws ClassCastException when the
                                                                                                                                                        // root is some other view type, even after all
                                                                                                                                                        // children were found. On success the binding stores
                                                                                                                                                        // the view parameter itself; the cast local is not
                                                                                                                                                        // kept.
                                                                                                                                                        return new VodLibraryLineBinding(view);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its full resource name for the message. Only the first missing child in check order is
        // named, not every missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates without a parent, so the layout's root is attached nowhere; the caller must add
     * getRoot to a view hierarchy itself.
     */
    public static VodLibraryLineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, viewGroup must be non-null because addView is called on it
     * directly. If it is false, viewGroup may be null and serves only the inflation call.
     */
    public static VodLibraryLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is the view bind must search beneath. Attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.vod_library_line, viewGroup, false);
        if (attachToParent) {
            // Attaching happens before bind, so a layout that fails the checks has already been
            // added to the parent when the exception is thrown.
            viewGroup.addView(inflate);
        }
        // Any exception from bind propagates to the caller; no binding is returned for a layout
        // that fails a check.
        return bind(inflate);
    }

    /**
     * Required by ViewBinding. Returns the same view passed to bind, typed as plain View even
     * though bind has confirmed it is a ConstraintLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
