/*
 * Binds the views of a search layout whose root is a MotionLayout. inflate creates the tree and
 * bind resolves five required children by id, throwing a NullPointerException that names the first
 * missing one. The root is exposed twice, as rootView and motionLayout, and both refer to the same
 * object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentVodSearchBinding implements ViewBinding {
    public final AppCompatEditText editText;
    public final EmptyContentComposeView emptyContent;
    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final MotionLayout motionLayout;
    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    public final View placeholder;
    public final MotionLayout rootView;
    public final HorizontalGridView searchGrid;
    public final AppCompatTextView searchGridTitle;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public FragmentVodSearchBinding(MotionLayout rootView, MotionLayout motionLayout, AppCompatEditText editText, EmptyContentComposeView emptyContent, View placeholder, HorizontalGridView searchGrid, AppCompatTextView searchGridTitle) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.editText = editText;
        this.emptyContent = emptyContent;
        this.placeholder = placeholder;
        this.searchGrid = searchGrid;
        this.searchGridTitle = searchGridTitle;
    }

    public static FragmentVodSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup gives LayoutParams only; attachment happens through addView when attachToParent is
     * true, which requires a non-null viewGroup.
     */
    public static FragmentVodSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624203, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentVodSearchBinding bind(View view) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException before any missing-child check runs.
        MotionLayout motionLayout = (MotionLayout) view;
        int i = 2131428868;
        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131428868);
        if (editText != null) {
            i = 2131428869;
            EmptyContentComposeView emptyContent = (EmptyContentComposeView) ViewBindings.findChildViewById(view, 2131428869);
            if (emptyContent != null) {
                i = 2131428870;
                View placeholder = ViewBindings.findChildViewById(view, 2131428870);
                if (placeholder != null) {
                    i = 2131428871;
                    HorizontalGridView searchGrid = (HorizontalGridView) ViewBindings.findChildViewById(view, 2131428871);
                    if (searchGrid != null) {
                        i = 2131428872;
                        AppCompatTextView searchGridTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428872);
                        if (searchGridTitle != null) {
                            // The first two arguments are the same MotionLayout, filling both
                            // rootView and motionLayout.
                            return new FragmentVodSearchBinding(motionLayout, motionLayout, editText, emptyContent, placeholder, searchGrid, searchGridTitle);
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null. For example, if editText and
        // emptyContent are found but placeholder is not, the message names placeholder's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
