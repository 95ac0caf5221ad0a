/*
 * Inflates and checks the linked-program layout, and exposes only its root view. bind needs four
 * children: a VerticalGridView, a CrossFader, a CategoryPreview and a SubMenuToolbar. It also
 * needs a ConstraintLayout root, and only then wraps the root. Callers reach inner views through
 * getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentLinkedProgramBinding implements ViewBinding {
    private final View rootView;

    /**
     * Private, so instances come only from bind, after every check has passed.
     */
    private FragmentLinkedProgramBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentLinkedProgramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkedProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_linked_program, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true. The add happens before bind, so
            // a failed bind leaves the root already attached.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLinkedProgramBinding bind(View rootView) {
        int id = R.id.linkedContainer;
        // Each lookup casts to the expected class. A view with the right id but a different type
        // throws ClassCastException here, not the missing-view exception below.
        VerticalGridView linkedContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
        if (linkedContainer != null) {
            id = R.id.linkedProgramBackground;
            CrossFader linkedProgramBackground = (CrossFader) ViewBindings.findChildViewById(rootView, id);
            if (linkedProgramBackground != null) {
                id = R.id.programInfo;
                CategoryPreview programInfo = (CategoryPreview) ViewBindings.findChildViewById(rootView, id);
                if (programInfo != null) {
                    id = R.id.subMenuToolbar;
                    SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (subMenuToolbar != null) {
                        // The root view must be a ConstraintLayout
                        ConstraintLayout root = (ConstraintLayout) rootView;
                        return new FragmentLinkedProgramBinding(rootView);
                    }
                }
            }
        }
        // Reached only through a null lookup, and id then names that child. For example, a layout
        // without programInfo gives a message built from R.id.programInfo's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
