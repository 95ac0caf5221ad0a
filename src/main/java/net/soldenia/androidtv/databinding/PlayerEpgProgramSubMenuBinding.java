/*
 * Binds a program sub-menu, a column of buttons plus a title text, inflated straight into a
 * caller-supplied container. inflate checks the parent, inflates into it and runs bind on the
 * parent, so rootView is that container. bind looks up the button column first and the title
 * second, and it fails with a NullPointerException naming whichever resource is absent.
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
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

public final class PlayerEpgProgramSubMenuBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeButtonColumnView buttonColumn;

    @NonNull
    public final AppCompatTextView titleText;

    public PlayerEpgProgramSubMenuBinding(@NonNull View rootView,
            @NonNull ComposeButtonColumnView buttonColumn,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.buttonColumn = buttonColumn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerEpgProgramSubMenuBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup the labeled break skips construction and keeps id on the missing child,
        // so the message names exactly the view that was not found.
        missingId: {
            id = 2131427409;
            ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
            if (buttonColumn == null) {
                break missingId;
            }

            id = 2131428670;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new PlayerEpgProgramSubMenuBinding(rootView, buttonColumn, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlayerEpgProgramSubMenuBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is mandatory because the layout is attached into it and later searched as the
        // binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated children to parent; binding parent afterwards means getRoot
        // returns the container, not a new view.
        inflater.inflate(R.layout.player_epg_program_sub_menu, parent);
        return bind(parent);
    }
}
