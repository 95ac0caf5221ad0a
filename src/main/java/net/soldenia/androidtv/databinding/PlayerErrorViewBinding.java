/*
 * Binds the player error panel: a button column and three text views inflated into a
 * caller-supplied container. inflate rejects a null parent, inflates into it and binds the parent,
 * so rootView is that container. bind resolves the button column, title, message and action text
 * in that order and builds the binding only when all four exist. A missing view produces a
 * NullPointerException carrying its resource name.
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

public final class PlayerErrorViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeButtonColumnView buttonColumn;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * titleText, messageText and actionText share one type, so the positional order here matters;
     * passing them in a different order compiles but attaches text to the wrong views.
     */
    public PlayerErrorViewBinding(@NonNull View rootView,
            @NonNull ComposeButtonColumnView buttonColumn,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.buttonColumn = buttonColumn;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerErrorViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup, so when a null result breaks out, id names
        // that child; for example, a missing message text reports the third ID, and the action
        // text lookup never runs.
        missingId: {
            id = 2131427409;
            ComposeButtonColumnView buttonColumn = ViewBindings.findChildViewById(rootView, id);
            if (buttonColumn == null) {
                break missingId;
            }

            id = 2131427664;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427682;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131428670;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Only reached once all four lookups succeed; rootView is the parent passed to
            // inflate, so no cast is needed.
            return new PlayerErrorViewBinding(rootView, buttonColumn, titleText, messageText,
                    actionText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlayerErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message parent, since both the inflation and the binding use the
        // parent as their root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so the children end up under
        // parent, where bind then finds them.
        inflater.inflate(R.layout.player_error_view, parent);
        return bind(parent);
    }
}
