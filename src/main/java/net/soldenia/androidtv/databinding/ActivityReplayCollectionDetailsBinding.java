/*
 * Binds the activity_replay_collection_details layout. bind looks up seven children in order and
 * throws a NullPointerException naming the first one missing. It keeps the grid, the preview and
 * the toolbar, and stores the root as a typed ConstraintLayout. The background cross-fader, both
 * overlays and the list title only have to exist. inflate creates the tree and passes its root to
 * bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class ActivityReplayCollectionDetailsBinding implements ViewBinding {
    /**
     * Public and typed. getRoot returns this same object.
     */
    public final ConstraintLayout root;
    public final HorizontalGridView gridView;
    public final CategoryPreview preview;
    /**
     * Bound to the id sub_menu_tool_bar.
     */
    public final SubMenuToolbar toolbar;

    public ActivityReplayCollectionDetailsBinding(ConstraintLayout root, HorizontalGridView gridView, CategoryPreview preview, SubMenuToolbar toolbar) {
        this.root = root;
        this.gridView = gridView;
        this.preview = preview;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order: background, background overlay, grid view, list title, preview layout, top
     * background overlay, toolbar. Only the grid, preview and toolbar reach the constructor.
     */
    public static ActivityReplayCollectionDetailsBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.replay_collection_details_background;
        CrossFader background = (CrossFader) ViewBindings.findChildViewById(rootView, i);
        if (background != null) {
            i = R.id.replay_collection_details_background_overlay;
            // Fetched as a plain View, so any view type with this id passes. Only its presence
            // matters.
            View backgroundOverlay = ViewBindings.findChildViewById(rootView, i);
            if (backgroundOverlay != null) {
                i = R.id.replay_collection_details_grid_view;
                HorizontalGridView gridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, i);
                if (gridView != null) {
                    i = R.id.replay_collection_details_list_title;
                    TextView listTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (listTitle != null) {
                        i = R.id.replay_collection_details_preview_layout;
                        CategoryPreview previewLayout = (CategoryPreview) ViewBindings.findChildViewById(rootView, i);
                        if (previewLayout != null) {
                            i = R.id.replay_collection_details_top_background_overlay;
                            View topBackgroundOverlay = ViewBindings.findChildViewById(rootView, i);
                            if (topBackgroundOverlay != null) {
                                i = R.id.sub_menu_tool_bar;
                                SubMenuToolbar menuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, i);
                                if (menuToolbar != null) {
                                    // The root is cast only after all seven lookups succeed. A
                                    // root that is not a ConstraintLayout throws
                                    // ClassCastException here.
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    return new ActivityReplayCollectionDetailsBinding(root, gridView, previewLayout, menuToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id whose lookup returned null, which gives the message its resource name.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, and attaching is left to addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_replay_collection_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
