/*
 * Binds activity_edit_parental_code to a holder with its ConstraintLayout root, a back button and
 * two text views. inflate creates the layout and passes its root to bind, which looks up four
 * children in order. The first one missing ends the lookup with a NullPointerException naming its
 * ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

public final class ActivityEditCydaZaBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button backButton;

    public final TextView freeLink;

    public final TextView title;

    public ActivityEditCydaZaBinding(ConstraintLayout rootView,
            Button backButton, TextView freeLink, TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.freeLink = freeLink;
        this.title = title;
    }

    public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent here rather than by the inflater, so bind runs on the layout's
     * own root either way; parent must then be non-null.
     */
    public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_parental_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEditCydaZaBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the ID of the view that was not
        // found.
        missingId: {
            id = R.id.back_button;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.freeLink;
            TextView freeLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (freeLink == null) {
                break missingId;
            }

            // Required to exist but not kept in the holder.
            id = R.id.qrCode;
            ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityEditCydaZaBinding((ConstraintLayout) rootView, backButton,
                    freeLink, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
