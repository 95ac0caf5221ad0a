/*
 * View binding for the activity_library_delete_list layout. It requires six children and exposes
 * five of them (button column, title, grid and two text views) alongside the root
 * ConstraintLayout. bind looks them up in a fixed nested order, and the exception message names
 * the first child that was absent. The missing ID is recorded two ways: preset before the first
 * two lookups, and assigned in else branches for the rest.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLibraryDeleteListBinding implements ViewBinding {
    /**
     * When the object is built by bind, none of these is null. The fragment container that bind
     * also requires is not kept.
     */
    public final ComposeButtonColumnView buttons;
    public final HorizontalGridView gridView;
    public final AppCompatTextView helpView;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Argument order is root, buttons, title, grid, subtitle, help. The three text views share a
     * type, so this order is what keeps each field on its own view.
     */
    public ActivityLibraryDeleteListBinding(ConstraintLayout constraintLayout, ComposeButtonColumnView composeButtonColumnView, AppCompatTextView appCompatTextView, HorizontalGridView horizontalGridView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.buttons = composeButtonColumnView;
        this.titleView = appCompatTextView;
        this.gridView = horizontalGridView;
        this.subtitleView = appCompatTextView2;
        this.helpView = appCompatTextView3;
    }

    public static ActivityLibraryDeleteListBinding bind(View view) {
        // Preset for the first lookup so that its failure needs no else branch; the next step
        // overwrites it before the title lookup.
        int missingId = 2131427409;
        ComposeButtonColumnView composeButtonColumnView = (ComposeButtonColumnView) ViewBindings.findChildViewById(view, 2131427409);
        if (composeButtonColumnView != null) {
            missingId = 2131427450;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427450);
            if (appCompatTextView != null) {
                // From here on missingId is not set ahead. Each failed check assigns its own ID in
                // the matching else branch below.
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131427615);
                if (fragmentContainerView != null) {
                    HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, 2131428037);
                    if (horizontalGridView != null) {
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670);
                        if (appCompatTextView2 != null) {
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428688);
                            if (appCompatTextView3 != null) {
                                return new ActivityLibraryDeleteListBinding((ConstraintLayout) view, composeButtonColumnView, appCompatTextView, horizontalGridView, appCompatTextView2, appCompatTextView3);
                            }
                            // Example: if every lookup succeeds except the last text view, this
                            // assignment runs and the message names the resource for 2131428688.
                            missingId = 2131428688;
                        } else {
                            missingId = 2131428670;
                        }
                    } else {
                        missingId = 2131428037;
                    }
                } else {
                    // Reached when the fragment container lookup returns null, which makes its ID
                    // the one reported.
                    missingId = 2131427615;
                }
            }
        }
        // Every path that did not return reaches here with missingId set to the failing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityLibraryDeleteListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLibraryDeleteListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflated view, not the parent, is what bind receives.
        View inflate = layoutInflater.inflate(R.layout.activity_library_delete_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
