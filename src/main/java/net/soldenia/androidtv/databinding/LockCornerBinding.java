/*
 * Binds a merged layout whose only required child is an image view, using the caller's parent as
 * root. inflate attaches the content to a non-null parent and binds that parent; bind throws a
 * NullPointerException naming the image id if the image view is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LockCornerBinding implements ViewBinding {
    public final ImageView lockImage;
    public final View rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public LockCornerBinding(View rootView, ImageView lockImage) {
        this.rootView = rootView;
        this.lockImage = lockImage;
    }

    public static LockCornerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(2131624272, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static LockCornerBinding bind(View view) {
        // With a single lookup, the id is written out in both the lookup and the message instead
        // of being tracked in a variable.
        ImageView lockImage = (ImageView) ViewBindings.findChildViewById(view, 2131427578);
        if (lockImage != null) {
            return new LockCornerBinding(view, lockImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427578)));
    }
}
