/*
 * Binds a layout that is merged into a given parent and holds two TimeSelector views, stored as
 * startTimeSelector and endTimeSelector. inflate attaches the content to the parent and binds the
 * parent, which becomes the root. bind requires both selectors and throws a NullPointerException
 * naming the one that is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.soldenia.androidtv.ui.views.TimeSelector;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HourTimeSelectorBinding implements ViewBinding {
    public final TimeSelector endTimeSelector;
    public final View rootView;
    public final TimeSelector startTimeSelector;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Argument order matters: both selectors share a type, so swapping them would compile.
     */
    public HourTimeSelectorBinding(View rootView, TimeSelector startTimeSelector, TimeSelector endTimeSelector) {
        this.rootView = rootView;
        this.startTimeSelector = startTimeSelector;
        this.endTimeSelector = endTimeSelector;
    }

    /**
     * viewGroup must be non-null, because the content is attached to it and it is passed to bind,
     * so getRoot returns the parent.
     */
    public static HourTimeSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(2131624206, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    /**
     * i tracks the id being looked up. If the first selector is found but the second is not, the
     * message names the second id.
     */
    public static HourTimeSelectorBinding bind(View view) {
        int i = 2131427925;
        TimeSelector startTimeSelector = (TimeSelector) ViewBindings.findChildViewById(view, 2131427925);
        if (startTimeSelector != null) {
            i = 2131428122;
            TimeSelector endTimeSelector = (TimeSelector) ViewBindings.findChildViewById(view, 2131428122);
            if (endTimeSelector != null) {
                return new HourTimeSelectorBinding(view, startTimeSelector, endTimeSelector);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
