/*
 * Binds the fragment_settings_unsubscription_code layout to fields for a button column, a title, a
 * numeric code input and a message. The inflate overloads build the layout and pass its root to
 * bind. bind runs seven lookups in order. centerLabel, codeInputContainer and rightButtonLabel are
 * required only to exist and are not stored. The first missing child makes bind throw with that
 * child's resource name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsUnsubscriptionCodeBinding implements ViewBinding {
    public final ComposeButtonColumnView buttonList;
    public final NumericCodeView codeInput;
    public final AppCompatTextView message;
    public final ConstraintLayout root;
    public final AppCompatTextView title;

    public static FragmentSettingsUnsubscriptionCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches manually only when z is true, so
     * viewGroup must be non-null then.
     */
    public static FragmentSettingsUnsubscriptionCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root2 = layoutInflater.inflate(R.layout.fragment_settings_unsubscription_code, viewGroup, false);
        if (z) {
            viewGroup.addView(root2);
        }
        return bind(root2);
    }

    public static FragmentSettingsUnsubscriptionCodeBinding bind(View rootView) {
        // Each lookup first sets id to its own resource, so a layout missing only rightButtonLabel
        // passes six lookups and then throws naming rightButtonLabel.
        int id = R.id.buttonList;
        ComposeButtonColumnView buttonList = (ComposeButtonColumnView) ViewBindings.findChildViewById(rootView, R.id.buttonList);
        if (buttonList != null) {
            id = R.id.title;
            AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title2 != null) {
                // centerLabel and codeInputContainer are checked for presence only. Deleting
                // either from the layout breaks bind although no field uses them.
                id = R.id.centerLabel;
                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.centerLabel)) != null) {
                    id = R.id.codeInputContainer;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.codeInputContainer)) != null) {
                        id = R.id.codeInput;
                        NumericCodeView codeInput = (NumericCodeView) ViewBindings.findChildViewById(rootView, R.id.codeInput);
                        if (codeInput != null) {
                            id = R.id.message;
                            AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.message);
                            if (message != null) {
                                id = R.id.rightButtonLabel;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.rightButtonLabel)) != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // lookups succeed; any other root type throws
                                    // ClassCastException.
                                    return new FragmentSettingsUnsubscriptionCodeBinding((ConstraintLayout) rootView, buttonList, title2, codeInput, message);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * After the root, the parameters run buttonList, title, codeInput, message. title and message
     * are both AppCompatTextView, so swapping them compiles without error.
     */
    public FragmentSettingsUnsubscriptionCodeBinding(ConstraintLayout rootView, ComposeButtonColumnView buttonList, AppCompatTextView title2, NumericCodeView codeInput, AppCompatTextView message) {
        this.root = rootView;
        this.buttonList = buttonList;
        this.title = title2;
        this.codeInput = codeInput;
        this.message = message;
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
