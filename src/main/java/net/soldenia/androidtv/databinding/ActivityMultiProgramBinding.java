/*
 * Binds the activity_multi_program layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id in a fixed order and throws at the
 * first one that is absent. The summary container is bound in turn through
 * ActivityMultiProgramSummaryBinding, so the views inside it are required too. Five views are kept
 * as fields. The chevron, both background overlays and the scene summary container only have to
 * exist.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityMultiProgramBinding implements ViewBinding {
    private final View rootView;

    /**
     * Bound to the id multiProgramBackgroundImage, not to an id named after the field.
     */
    public final CrossFader fader;
    public final MotionLayout layout;
    public final CategoryPreview preview;
    public final VerticalGridView gridView;
    public final ActivityMultiProgramSummaryBinding summaryBinding;

    public ActivityMultiProgramBinding(View rootView, CrossFader fader, MotionLayout layout, CategoryPreview preview, VerticalGridView gridView, ActivityMultiProgramSummaryBinding summaryBinding) {
        this.rootView = rootView;
        this.fader = fader;
        this.layout = layout;
        this.preview = preview;
        this.gridView = gridView;
        this.summaryBinding = summaryBinding;
    }

    /**
     * Each lookup sits inside the previous null check, so the first missing id stops the search
     * and later ids are never looked up. For example, if multiProgramPreview is absent, i still
     * holds that id when control falls through to the throw.
     */
    public static ActivityMultiProgramBinding bind(View rootView) {
        // i holds the id being looked up, so that a missing view can be named
        int i = R.id.chevronUp;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.multiProgramBackgroundImage;
            CrossFader fader = (CrossFader) ViewBindings.findChildViewById(rootView, i);
            if (fader != null) {
                i = R.id.multiProgramBackgroundImageHalfOverlay;
                View halfOverlay = ViewBindings.findChildViewById(rootView, i);
                if (halfOverlay != null) {
                    i = R.id.multiProgramBackgroundImageOverlay;
                    View overlay = ViewBindings.findChildViewById(rootView, i);
                    if (overlay != null) {
                        // The root itself must be a MotionLayout, or this cast throws
                        // ClassCastException before the remaining lookups run.
                        MotionLayout layout = (MotionLayout) rootView;
                        i = R.id.multiProgramPreview;
                        CategoryPreview previewLayout = (CategoryPreview) ViewBindings.findChildViewById(rootView, i);
                        if (previewLayout != null) {
                            i = R.id.multiProgramVerticalGridView;
                            VerticalGridView gridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, i);
                            if (gridView != null) {
                                i = R.id.programSummaryContainer;
                                View summaryContainer = ViewBindings.findChildViewById(rootView, i);
                                if (summaryContainer != null) {
                                    // The nested bind can throw its own NullPointerException
                                    // naming a view inside the summary container, before
                                    // sceneSummaryContainer is checked.
                                    ActivityMultiProgramSummaryBinding summaryBinding = ActivityMultiProgramSummaryBinding.bind(summaryContainer);
                                    i = R.id.sceneSummaryContainer;
                                    FrameLayout sceneSummaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (sceneSummaryContainer != null) {
                                        return new ActivityMultiProgramBinding(rootView, fader, layout, previewLayout, gridView, summaryBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. i then holds that lookup's id, so the message
        // names the first missing view by its resource name.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityMultiProgramBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityMultiProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. Attaching is done by
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_multi_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
