/*
 * Binds activity_error to a holder with its LinearLayout root and two text views. bind casts the
 * root first, then requires errorDescription and errorTitle, throwing a NullPointerException with
 * the resource name of the first one absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class ActivityErrorBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView errorDescription;

    public final TextView errorTitle;

    public ActivityErrorBinding(LinearLayout rootView,
            TextView errorDescription, TextView errorTitle) {
        this.rootView = rootView;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used directly when attachToParent is true, so it must be non-null then.
     */
    public static ActivityErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityErrorBinding bind(View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException even
        // when both children exist.
        LinearLayout root = (LinearLayout) rootView;
        int id;
        missingId: {
            id = R.id.errorDescription;
            TextView errorDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }

            // Looked up second, so when both views are missing the message names errorDescription.
            id = R.id.errorTitle;
            TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            return new ActivityErrorBinding(root, errorDescription, errorTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
