/*
 * Binds the privacy-terms screen: back, continue and policy buttons, a check-all toggle, a checks
 * container, a down arrow, a scroll block with its content, and a title and description. bind
 * looks up ten children in a fixed order, casts each, and checks that the root is a
 * ConstraintLayout. All ten are kept in public final fields. Any missing child stops bind with an
 * exception that names its id, so a built instance never holds a null field.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.store.R;
import net.soldenia.uicomponenttv.toggle.DescriptionToggleView;

public final class FragmentPrivacyTermBinding implements ViewBinding {
    private final View rootView;

    public final Button backButton;
    public final Button buttonContinue;
    public final Button buttonPolicy;
    /**
     * checkAll is a DescriptionToggleView, so its cast fails if the layout puts a different view
     * type under that id.
     */
    public final DescriptionToggleView checkAll;
    /**
     * Kept as a LinearLayout so callers can add or read views inside it directly.
     */
    public final LinearLayout checksContainer;
    public final ImageView downArrow;
    /**
     * The ScrollView is a child of the ConstraintLayout root, so this binding has two
     * scrollable-related fields: scrollBlock and termContent.
     */
    public final ScrollView scrollBlock;
    public final LinearLayout termContent;
    public final TextView termDescription;
    public final TextView termTitle;

    /**
     * The constructor does no null or type checks. Its parameter order must match the call at the
     * end of bind, where three Buttons, two LinearLayouts and two TextViews could be swapped
     * without a compile error.
     */
    public FragmentPrivacyTermBinding(View rootView, Button backButton, Button buttonContinue, Button buttonPolicy, DescriptionToggleView checkAll, LinearLayout checksContainer, ImageView downArrow, ScrollView scrollBlock, LinearLayout termContent, TextView termDescription, TextView termTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.buttonContinue = buttonContinue;
        this.buttonPolicy = buttonPolicy;
        this.checkAll = checkAll;
        this.checksContainer = checksContainer;
        this.downArrow = downArrow;
        this.scrollBlock = scrollBlock;
        this.termContent = termContent;
        this.termDescription = termDescription;
        this.termTitle = termTitle;
    }

    public static FragmentPrivacyTermBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPrivacyTermBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but without attaching, so the attach below
        // stays under this method's control.
        View root = inflater.inflate(R.layout.fragment_privacy_term, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPrivacyTermBinding bind(View rootView) {
        // The layout id is back_button while the field is backButton. If it is missing, the
        // message shows the layout's name, back_button.
        int id = R.id.back_button;
        Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.buttonContinue;
            Button buttonContinue = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue != null) {
                id = R.id.buttonPolicy;
                Button buttonPolicy = (Button) ViewBindings.findChildViewById(rootView, id);
                if (buttonPolicy != null) {
                    id = R.id.checkAll;
                    DescriptionToggleView checkAll = (DescriptionToggleView) ViewBindings.findChildViewById(rootView, id);
                    if (checkAll != null) {
                        id = R.id.checksContainer;
                        LinearLayout checksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (checksContainer != null) {
                            id = R.id.downArrow;
                            ImageView downArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (downArrow != null) {
                                id = R.id.scrollBlock;
                                // Cast to ScrollView; a different view type under scrollBlock
                                // throws ClassCastException instead of the missing-view exception.
                                ScrollView scrollBlock = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (scrollBlock != null) {
                                    id = R.id.termContent;
                                    LinearLayout termContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (termContent != null) {
                                        id = R.id.termDescription;
                                        TextView termDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (termDescription != null) {
                                            id = R.id.termTitle;
                                            TextView termTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (termTitle != null) {
                                                // The root view must be a ConstraintLayout
                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                // Reached only after all ten lookups succeed and the
                                                // root is a ConstraintLayout. The ten views go to
                                                // the constructor in the same order they were found.
                                                return new FragmentPrivacyTermBinding(rootView, backButton, buttonContinue, buttonPolicy, checkAll, checksContainer, downArrow, scrollBlock, termContent, termDescription, termTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, and id then names that child. For example, a
        // layout without termDescription reports that id's resource name, and termTitle is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
