/*
 * Binds the fragment_record_date_select layout to typed fields for a date button column, start and
 * end images and a toolbar. The inflate overloads create the tree and delegate to bind. bind walks
 * five required children in order: startImage, dateList, endImage, toolbar and
 * toolbarVerticalGuideline. It builds the binding only when all five are found and otherwise
 * throws for the first missing one.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecordDateSelectBinding implements ViewBinding {
    public final ComposeButtonColumnView dateList;
    public final ImageView endImage;
    public final ConstraintLayout root;
    public final ImageView startImage;
    public final SubMenuToolbar toolbar;

    public static FragmentRecordDateSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRecordDateSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false; attaching happens through addView only when z is true,
        // which needs a non-null viewGroup.
        View root2 = layoutInflater.inflate(R.layout.fragment_record_date_select, viewGroup, false);
        if (z) {
            viewGroup.addView(root2);
        }
        return bind(root2);
    }

    public static FragmentRecordDateSelectBinding bind(View rootView) {
        // id tracks the lookup in progress, so if endImage is missing after startImage and
        // dateList succeed, the message names endImage.
        int id = R.id.startImage;
        ImageView startImage2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.startImage);
        if (startImage2 != null) {
            id = R.id.dateList;
            ComposeButtonColumnView dateList2 = (ComposeButtonColumnView) ViewBindings.findChildViewById(rootView, R.id.dateList);
            if (dateList2 != null) {
                id = R.id.endImage;
                ImageView endImage2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.endImage);
                if (endImage2 != null) {
                    id = R.id.toolbar;
                    SubMenuToolbar toolbar2 = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar2 != null) {
                        // The guideline is required but not stored. Removing it from the layout
                        // makes bind throw even though no field refers to it.
                        id = R.id.toolbarVerticalGuideline;
                        if (((Guideline) ViewBindings.findChildViewById(rootView, R.id.toolbarVerticalGuideline)) != null) {
                            // The root is cast to ConstraintLayout here; any other root type
                            // throws ClassCastException.
                            return new FragmentRecordDateSelectBinding((ConstraintLayout) rootView, startImage2, dateList2, endImage2, toolbar2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public FragmentRecordDateSelectBinding(ConstraintLayout rootView, ImageView startImage2, ComposeButtonColumnView dateList2, ImageView endImage2, SubMenuToolbar toolbar2) {
        this.root = rootView;
        this.startImage = startImage2;
        this.dateList = dateList2;
        this.endImage = endImage2;
        this.toolbar = toolbar2;
    }

    @Override // binding.GeneratedTypeSwitchMap
    public View getRoot() {
        return this.root;
    }
}
