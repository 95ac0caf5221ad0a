/*
 * Binds the views of activity_apple_tv_plus to typed fields. inflate creates the layout and passes
 * its root to bind, which looks up each required child by ID and builds the holder from them. The
 * first missing child ends the lookup with a NullPointerException naming its ID, so a returned
 * holder has every child field non-null.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Holds the root and eight child views; the logo view is required by bind but not kept.
 */
public final class ActivityAppleTvPlusBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button backButton;

    public final Group content;

    public final TextView legal;

    public final ProgressBar loader;

    public final ImageView qrCode;

    public final TextView qrCodeDesc;

    public final TextView qrCodeTitle;

    public final TextView title;

    public ActivityAppleTvPlusBinding(ConstraintLayout rootView, Button backButton,
            Group content, TextView legal, ProgressBar loader,
            ImageView qrCode, TextView qrCodeDesc, TextView qrCodeTitle,
            TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.content = content;
        this.legal = legal;
        this.loader = loader;
        this.qrCode = qrCode;
        this.qrCodeDesc = qrCodeDesc;
        this.qrCodeTitle = qrCodeTitle;
        this.title = title;
    }

    public static ActivityAppleTvPlusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the root is added here instead, so bind always gets the
     * inflated root, and parent must be non-null when attachToParent is true.
     */
    public static ActivityAppleTvPlusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_apple_tv_plus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppleTvPlusBinding bind(View rootView) {
        int id;
        // Each step sets id before searching, and break leaves the block with id naming the first
        // view that findChildViewById could not find under rootView.
        missingId: {
            id = R.id.back_button;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content;
            Group content = (Group) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.legal;
            TextView legal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (legal == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // Must exist in the layout, yet is not passed to the constructor.
            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.qr_code;
            ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.qr_code_desc;
            TextView qrCodeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (qrCodeDesc == null) {
                break missingId;
            }

            id = R.id.qr_code_title;
            TextView qrCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (qrCodeTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityAppleTvPlusBinding((ConstraintLayout) rootView, backButton, content,
                    legal, loader, qrCode, qrCodeDesc, qrCodeTitle, title);
        }
        // Reached only through a break; getResourceName turns the ID into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
