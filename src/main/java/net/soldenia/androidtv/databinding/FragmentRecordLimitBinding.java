/*
 * Binds the fragment_record_limit layout. Only the root and the buttonList column are exposed as
 * fields. bind still requires two message text views to exist and throws, naming the first absent
 * child, if any of the three lookups fails.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecordLimitBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ComposeButtonColumnView buttonList;

    public FragmentRecordLimitBinding(ConstraintLayout rootView, ComposeButtonColumnView buttonList) {
        this.root = rootView;
        this.buttonList = buttonList;
    }

    public static FragmentRecordLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent shapes the layout parameters but is joined only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static FragmentRecordLimitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_record_limit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentRecordLimitBinding bind(View rootView) {
        int id = R.id.buttonList;
        ComposeButtonColumnView buttonList = (ComposeButtonColumnView) ViewBindings.findChildViewById(rootView, R.id.buttonList);
        if (buttonList != null) {
            // msg1 and msg2 are checked only for presence. A layout with buttonList and msg1 but
            // no msg2 throws naming msg2.
            id = R.id.msg1;
            if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.msg1)) != null) {
                id = R.id.msg2;
                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.msg2)) != null) {
                    // The root must be a ConstraintLayout or this cast throws ClassCastException.
                    return new FragmentRecordLimitBinding((ConstraintLayout) rootView, buttonList);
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
