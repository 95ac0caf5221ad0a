/*
 * Binds a layout merged into a parent supplied by the caller, which becomes the root, and exposes
 * eight child views, including two ConstraintLayouts, a LockCorner and a ProgressRing. inflate
 * attaches the content to the parent and passes the parent to bind. bind looks up each child in
 * turn and throws a NullPointerException naming the first missing id. Every view found is stored;
 * there are no presence-only checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LiveItemViewBinding implements ViewBinding {
    public final ImageView channelLogo;
    public final ConstraintLayout contentLayout;
    public final LockCorner lockCorner;
    /**
     * Typed as plain View, so a view of any class under its id is accepted.
     */
    public final View overlay;
    public final ConstraintLayout progressLayout;
    public final ProgressRing progressRing;
    /**
     * The parent ViewGroup from inflate, or whatever view bind was given; it is never cast.
     */
    public final View rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Argument order follows bind's lookup order. titleText and subtitleText share a type, as do
     * contentLayout and progressLayout, so swapped arguments would compile.
     */
    public LiveItemViewBinding(View rootView, ConstraintLayout contentLayout, ImageView channelLogo, LockCorner lockCorner, ConstraintLayout progressLayout, ProgressRing progressRing, View overlay, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.channelLogo = channelLogo;
        this.lockCorner = lockCorner;
        this.progressLayout = progressLayout;
        this.progressRing = progressRing;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Requires a non-null parent: the content is attached to it by the two-argument inflate, and
     * the parent is what bind searches and stores as root.
     */
    public static LiveItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(2131624271, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Lookups run from contentLayout to subtitleText, and i is assigned before each. Only the
     * first failure is reported, and ids after it are never looked up.
     */
    public static LiveItemViewBinding bind(View view) {
        int i = 2131427615;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131427615);
        if (contentLayout != null) {
            i = 2131428053;
            ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(view, 2131428053);
            if (channelLogo != null) {
                i = 2131428055;
                LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(view, 2131428055);
                if (lockCorner != null) {
                    i = 2131428254;
                    ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131428254);
                    if (progressLayout != null) {
                        i = 2131428314;
                        ProgressRing progressRing = (ProgressRing) ViewBindings.findChildViewById(view, 2131428314);
                        if (progressRing != null) {
                            i = 2131428451;
                            View overlay = ViewBindings.findChildViewById(view, 2131428451);
                            if (overlay != null) {
                                i = 2131428519;
                                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428519);
                                if (titleText != null) {
                                    i = 2131428670;
                                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131428670);
                                    if (subtitleText != null) {
                                        // view is passed without a cast, so the root can be any
                                        // View type.
                                        return new LiveItemViewBinding(view, contentLayout, channelLogo, lockCorner, progressLayout, progressRing, overlay, titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything through overlay is found but titleText is missing, i holds
        // titleText's id and the message shows its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
