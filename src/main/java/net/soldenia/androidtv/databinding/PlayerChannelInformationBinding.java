/*
 * Binds the channel information views for a layout that is inflated directly into a caller's
 * container instead of into its own root. inflate requires a non-null parent, inflates the layout
 * into it and hands the parent itself to bind, so rootView ends up being that container. bind
 * looks up label, badge, progress ring, subtitle and description in that order. It builds the
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * missing resource.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponentcore.badge.Badge;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

public final class PlayerChannelInformationBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Badge badge;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final ProgressRing progressRing;

    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * The parameter order differs from the field order, and label, subtitle and description share
     * one type, so swapping two of them still compiles and silently mixes up the text views.
     */
    public PlayerChannelInformationBinding(@NonNull View rootView, @NonNull AppCompatTextView label,
            @NonNull Badge badge, @NonNull ProgressRing progressRing,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView description) {
        this.rootView = rootView;
        this.label = label;
        this.badge = badge;
        this.progressRing = progressRing;
        this.subtitle = subtitle;
        this.description = description;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerChannelInformationBinding bind(@NonNull View rootView) {
        int id;
        // A null result breaks out with id left at the failing child's ID, which the exception
        // below turns into a resource name; later lookups are skipped once one fails.
        missingId: {
            id = 2131428245;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131428247;
            Badge badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131428250;
            ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
            if (progressRing == null) {
                break missingId;
            }

            id = 2131428251;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131428252;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // rootView stays a plain View, so no cast is made here and any container type can act
            // as the root.
            return new PlayerChannelInformationBinding(rootView, label, badge, progressRing, subtitle, description);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlayerChannelInformationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message parent before any inflation happens, even though
        // the annotation already marks it non-null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated content to parent,
        // which is why bind searches parent rather than a separately returned view.
        inflater.inflate(R.layout.player_channel_information, parent);
        return bind(parent);
    }
}
