/*
 * Resolves the views of the fragment_record_copy_step layout into final fields: a title, a
 * description and a button. The inflate overloads create the layout and pass its root to bind.
 * bind checks each required child in a fixed order and throws, naming the first one it cannot
 * find. bind can also be applied to a view that was built elsewhere.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.soldenia.androidtv.R;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecordCopyStepBinding implements ViewBinding {
    public final ComposeButtonView button;
    public final ConstraintLayout root;
    public final AppCompatTextView title;
    public final AppCompatTextView description;

    public static FragmentRecordCopyStepBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. When z is true the view is
     * added afterwards, so viewGroup must be non-null in that case.
     */
    public static FragmentRecordCopyStepBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root2 = layoutInflater.inflate(R.layout.fragment_record_copy_step, viewGroup, false);
        if (z) {
            viewGroup.addView(root2);
        }
        return bind(root2);
    }

    public static FragmentRecordCopyStepBinding bind(View rootView) {
        // Before each lookup, id is set to the view about to be searched, so the exception at the
        // end reports exactly the child that returned null.
        int id = R.id.title;
        AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title2 != null) {
            // The description field is filled from the copyStepDescription id, and later the
            // button field from copyStepButton, so field names do not match layout ids one to one.
            id = R.id.copyStepDescription;
            AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.copyStepDescription);
            if (description != null) {
                id = R.id.descriptionSubtitle;
                // descriptionSubtitle is only checked for presence and is kept in no field. The
                // layout must still contain it, or bind throws with its name.
                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.descriptionSubtitle)) != null) {
                    id = R.id.copyStepButton;
                    ComposeButtonView button2 = (ComposeButtonView) ViewBindings.findChildViewById(rootView, R.id.copyStepButton);
                    if (button2 != null) {
                        return new FragmentRecordCopyStepBinding((ConstraintLayout) rootView, title2, description, button2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public FragmentRecordCopyStepBinding(ConstraintLayout rootView, AppCompatTextView title2, AppCompatTextView description, ComposeButtonView button2) {
        this.root = rootView;
        this.title = title2;
        this.description = description;
        this.button = button2;
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
