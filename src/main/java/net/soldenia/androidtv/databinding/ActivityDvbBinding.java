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

import p4.a_2;

/**
 * Binding for the DVB screen. It keeps only the root, but seven child views must be present.
 */
public final class ActivityDvbBinding implements a_2 {
    public final RelativeLayout rootView;

    public ActivityDvbBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    /**
     * missingId is updated before each lookup, so the throw names the first absent view. The order
     * of the checks decides which ID is reported.
     */
    public static ActivityDvbBinding bind(View view) {
        int missingId = 2131427409;
        if (((ComposeButtonColumnView) F9.a_2.u(view, 2131427409)) != null) {
            missingId = 2131427437;
            if (((Spinner) F9.a_2.u(view, 2131427437)) != null) {
                missingId = 2131427498;
                if (((LinearLayout) F9.a_2.u(view, 2131427498)) != null) {
                    missingId = 2131427585;
                    if (((Spinner) F9.a_2.u(view, 2131427585)) != null) {
                        missingId = 2131428066;
                        if (((RelativeLayout) F9.a_2.u(view, 2131428066)) != null) {
                            missingId = 2131428520;
                            if (((Spinner) F9.a_2.u(view, 2131428520)) != null) {
                                missingId = 2131428704;
                                if (((TvView) F9.a_2.u(view, 2131428704)) != null) {
                                    return new ActivityDvbBinding((RelativeLayout) view);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityDvbBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so that bind gets the inflated root. When attachToParent is true,
     * viewGroup must be non-null.
     */
    public static ActivityDvbBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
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
