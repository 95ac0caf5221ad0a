/*
 * Binds the EPG item views, a progress ring and two text lines, for a layout inflated directly
 * into a caller's container. inflate rejects a null parent, inflates into it and binds the parent,
 * so rootView is the container the caller supplied. bind resolves each child in order and throws a
 * NullPointerException naming the first missing resource.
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
import net.soldenia.uicomponentcore.progressring.ProgressRing;

public final class PlayerEpgItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ProgressRing progressRing;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The title comes before the subtitle, and both are AppCompatTextView, so passing them in the
     * wrong order compiles but swaps the two lines.
     */
    public PlayerEpgItemBinding(@NonNull View rootView, @NonNull ProgressRing progressRing,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.progressRing = progressRing;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerEpgItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress; breaking out on null leaves it there
        // for the message below, so for example a missing subtitle reports the third ID.
        missingId: {
            id = 2131428318;
            ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
            if (progressRing == null) {
                break missingId;
            }

            id = 2131428519;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131428670;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new PlayerEpgItemBinding(rootView, progressRing, titleText, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlayerEpgItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, because the content has nowhere to
        // attach and bind would have no root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's children to parent and then binds parent itself, so the returned
        // binding's getRoot is the caller's container.
        inflater.inflate(R.layout.player_epg_item, parent);
        return bind(parent);
    }
}
