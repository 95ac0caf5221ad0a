/*
 * View binding for the activity_dvb layout. It requires seven children (a button column, three
 * spinners, a linear layout, a relative layout and a TvView) yet stores none of them, keeping only
 * the root RelativeLayout. bind checks them in a fixed nested order and throws on the first one
 * that is absent. inflate creates the view and hands it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.media.tv.TvView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDvbBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public ActivityDvbBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    public static ActivityDvbBinding bind(View view) {
        // Each ID is recorded just before its lookup, so on failure the throw reports that exact
        // child. Once all seven are present, the root must still pass the cast to RelativeLayout.
        int missingId = 2131427409;
        if (((ComposeButtonColumnView) ViewBindings.findChildViewById(view, 2131427409)) != null) {
            missingId = 2131427437;
            if (((Spinner) ViewBindings.findChildViewById(view, 2131427437)) != null) {
                missingId = 2131427498;
                if (((LinearLayout) ViewBindings.findChildViewById(view, 2131427498)) != null) {
                    missingId = 2131427585;
                    if (((Spinner) ViewBindings.findChildViewById(view, 2131427585)) != null) {
                        missingId = 2131428066;
                        // This RelativeLayout is looked up among the root's children and is only
                        // checked for presence.
                        if (((RelativeLayout) ViewBindings.findChildViewById(view, 2131428066)) != null) {
                            missingId = 2131428520;
                            if (((Spinner) ViewBindings.findChildViewById(view, 2131428520)) != null) {
                                missingId = 2131428704;
                                if (((TvView) ViewBindings.findChildViewById(view, 2131428704)) != null) {
                                    return new ActivityDvbBinding((RelativeLayout) view);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check in the nest ends here with missingId naming the child that was
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityDvbBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDvbBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated view itself. Attaching
        // afterwards requires a non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_dvb, viewGroup, false);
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
