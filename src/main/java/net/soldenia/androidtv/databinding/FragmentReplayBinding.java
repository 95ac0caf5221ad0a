/*
 * Binds the fragment_replay layout to typed fields for a button, an empty-content view, a Group
 * named hasContent and a full-page vertical grid of replays. The inflate overloads create the
 * layout and hand the root to bind. bind requires all four children in order and throws, naming
 * the first one that is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentReplayBinding implements ViewBinding {
    public final ComposeButtonView button;
    public final ConstraintLayout root;
    public final EmptyContentComposeView emptyContentView;
    /**
     * Stored as a ConstraintLayout Group, which holds no drawing of its own but still must exist
     * in the layout for bind to succeed.
     */
    public final Group hasContent;
    public final FullPageVerticalGridView replayList;

    /**
     * The arguments follow the field order button, emptyContentView, hasContent, replayList after
     * the root, and each has a distinct type, so a wrong order does not compile.
     */
    public FragmentReplayBinding(ConstraintLayout rootView, ComposeButtonView button, EmptyContentComposeView emptyContentView, Group hasContent, FullPageVerticalGridView replayList) {
        this.root = rootView;
        this.button = button;
        this.emptyContentView = emptyContentView;
        this.hasContent = hasContent;
        this.replayList = replayList;
    }

    public static FragmentReplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view to parent only when asked, so parent may
     * be null only if attachToParent is false.
     */
    public static FragmentReplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_replay, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentReplayBinding bind(View rootView) {
        // id names the child being looked up. If replayList alone is absent, the exception reports
        // replayList after the first three lookups pass.
        int id = R.id.button;
        ComposeButtonView button = (ComposeButtonView) ViewBindings.findChildViewById(rootView, R.id.button);
        if (button != null) {
            id = R.id.emptyContentView;
            EmptyContentComposeView emptyContentView = (EmptyContentComposeView) ViewBindings.findChildViewById(rootView, R.id.emptyContentView);
            if (emptyContentView != null) {
                id = R.id.hasContent;
                Group hasContent = (Group) ViewBindings.findChildViewById(rootView, R.id.hasContent);
                if (hasContent != null) {
                    id = R.id.replayList;
                    FullPageVerticalGridView replayList = (FullPageVerticalGridView) ViewBindings.findChildViewById(rootView, R.id.replayList);
                    if (replayList != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException at this
                        // cast.
                        return new FragmentReplayBinding((ConstraintLayout) rootView, button, emptyContentView, hasContent, replayList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
