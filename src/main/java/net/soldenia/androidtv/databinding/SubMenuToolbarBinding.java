/*
 * Inflates the sub_menu_toolbar layout and checks it for two text views and a progress ring. Only
 * the ConstraintLayout root is kept, exposed through the root field and getRoot.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubMenuToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;

    public SubMenuToolbarBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    public static SubMenuToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is false the view is returned detached, and viewGroup serves only to size its
     * LayoutParams.
     */
    public static SubMenuToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sub_menu_toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SubMenuToolbarBinding bind(View view) {
        // The child views are required to be present but are not kept.
        int i = 2131427450;
        // Each successful check moves i on to the next ID, so the exception names the first child
        // that is missing.
        if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131427450) != null) {
            i = 2131428682;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131428682) != null) {
                i = 2131428683;
                if ((ProgressRing) ViewBindings.findChildViewById(view, 2131428683) != null) {
                    // The root cast happens only after all three checks pass, and throws
                    // ClassCastException if the layout root is not a ConstraintLayout.
                    return new SubMenuToolbarBinding((ConstraintLayout) view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
