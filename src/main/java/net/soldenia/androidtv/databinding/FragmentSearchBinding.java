/*
 * Binds the fragment_search layout, whose root is a FullPageMotionLayout, to fields for the search
 * input, background, empty-content view, results preview, result label and category row. The
 * inflate overloads build the tree and delegate to bind. bind looks up six children in order,
 * casting the root between the second and third lookups. It throws for the first child it cannot
 * find. The root is exposed twice, as root and as motionLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.FullPageMotionLayout;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchBinding implements ViewBinding {
    public final AppCompatEditText searchInput;
    /**
     * Holds the same object as motionLayout; bind passes one cast reference into both parameters.
     */
    public final FullPageMotionLayout root;
    public final EmptyContentComposeView emptyContentView;
    /**
     * Kept as a plain View, so any view type with the searchBackground id satisfies bind.
     */
    public final View searchBackground;
    public final FullPageMotionLayout motionLayout;
    public final CategoryPreview resultsPreview;
    public final AppCompatTextView resultLabel;
    public final HorizontalGridView categoryList;

    /**
     * The search input comes fifth in this parameter list, not in field order; the
     * FullPageMotionLayout is expected both first and fourth.
     */
    public FragmentSearchBinding(FullPageMotionLayout rootView, EmptyContentComposeView emptyContentView, View searchBackground, FullPageMotionLayout motionLayout, AppCompatEditText searchInput, CategoryPreview resultsPreview, AppCompatTextView resultLabel, HorizontalGridView categoryList) {
        this.root = rootView;
        this.emptyContentView = emptyContentView;
        this.searchBackground = searchBackground;
        this.motionLayout = motionLayout;
        this.searchInput = searchInput;
        this.resultsPreview = resultsPreview;
        this.resultLabel = resultLabel;
        this.categoryList = categoryList;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent adds the inflated view to parent afterwards, which requires parent to be
     * non-null in that case.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentSearchBinding bind(View rootView) {
        // The emptyContentView field is filled from the searchEmptyContentView id. id is reset
        // before each lookup so the exception names the failing one.
        int id = R.id.searchEmptyContentView;
        EmptyContentComposeView emptyContentView = (EmptyContentComposeView) ViewBindings.findChildViewById(rootView, R.id.searchEmptyContentView);
        if (emptyContentView != null) {
            id = R.id.searchBackground;
            View searchBackground = ViewBindings.findChildViewById(rootView, R.id.searchBackground);
            if (searchBackground != null) {
                // The cast runs only after the first two lookups succeed, so a root that is not a
                // FullPageMotionLayout throws ClassCastException here and not at the start.
                FullPageMotionLayout motionLayout = (FullPageMotionLayout) rootView;
                id = R.id.searchInput;
                AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.searchInput);
                if (searchInput != null) {
                    id = R.id.resultsPreview;
                    CategoryPreview resultsPreview = (CategoryPreview) ViewBindings.findChildViewById(rootView, R.id.resultsPreview);
                    if (resultsPreview != null) {
                        id = R.id.resultLabel;
                        AppCompatTextView resultLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.resultLabel);
                        if (resultLabel != null) {
                            id = R.id.categoryList;
                            HorizontalGridView categoryList = (HorizontalGridView) ViewBindings.findChildViewById(rootView, R.id.categoryList);
                            if (categoryList != null) {
                                // motionLayout is passed both as the root and as the motionLayout
                                // field.
                                return new FragmentSearchBinding(motionLayout, emptyContentView, searchBackground, motionLayout, searchInput, resultsPreview, resultLabel, categoryList);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
