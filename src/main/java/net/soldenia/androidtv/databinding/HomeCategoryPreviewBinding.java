/*
 * Binds a preview layout that is merged into a parent supplied by the caller, so the parent itself
 * becomes the root returned by getRoot. bind checks sixteen required ids in a fixed order, keeps
 * thirteen of them, and fails with a NullPointerException naming the first that is missing. The
 * constructor then fills a second set of fields. Some are aliases of views bind already found. The
 * rest are looked up with findViewById by their R.id names and are not checked, so they can be
 * null. For an aliased view, either name reaches the same object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import net.soldenia.androidtv.R;
import net.soldenia.androidtv.ui.views.CallToActionView;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.uicomponentcore.badge.Badges;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HomeCategoryPreviewBinding implements ViewBinding {
    /**
     * Also reachable as badges and categoryPreviewBadges.
     */
    public final Badges badgeList;
    /**
     * Same object as callToAction.
     */
    public final CallToActionView btnCallToAction;
    /**
     * Same object as playerContainer and contentLayout.
     */
    public final ConstraintLayout categoryContent;
    public final AppCompatTextView genre;
    public final AppCompatTextView label;
    public final AppCompatTextView liveChannelName;
    public final AppCompatTextView liveDescription;
    public final AppCompatTextView liveTitle;
    public final AppCompatTextView metadata;
    /**
     * Same object as categoryPreviewProgressRing.
     */
    public final ProgressRing progressRing;
    public final ImageView thumbnail;
    /**
     * Same object as crossFader.
     */
    public final CrossFader thumbnailCrossfading;
    public final AppCompatTextView timeRemaining;
    /**
     * The view passed to bind, which after inflate is the parent ViewGroup; getRoot returns it.
     */
    public final View view;

    // The names the preview code binds. Views that the fields above already hold keep one view
    // under both names; the others are the layout's category_preview_* views.
    public final ConstraintLayout playerContainer;
    public final ConstraintLayout contentLayout;
    public final CrossFader crossFader;
    public final CallToActionView callToAction;
    public final Badges badges;
    public final Badges categoryPreviewBadges;
    public final ProgressRing categoryPreviewProgressRing;
    public final View header;
    public final View info;
    public final AppCompatTextView timeText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView genreText;
    public final AppCompatTextView durationText;
    public final AppCompatTextView channelText;
    public final ImageView poster;
    public final AppCompatTextView categoryPreviewTitle;
    public final AppCompatTextView categoryPreviewFirstAiring;
    public final AppCompatTextView categoryPreviewDesc1;
    public final AppCompatTextView categoryPreviewDesc2;
    public final AppCompatTextView categoryPreviewInfo1;
    public final AppCompatTextView categoryPreviewInfo2;
    public final AppCompatTextView categoryPreviewInfo3;
    public final ImageView categoryPreviewYouthThumbnail;

    @Override
    public final View getRoot() {
        return this.view;
    }

    /**
     * Only these fourteen references are passed in; every other field is derived here. The order
     * differs from field declaration order, and many parameters share AppCompatTextView, so a
     * swapped argument would still compile.
     */
    public HomeCategoryPreviewBinding(View view, Badges badgeList, CallToActionView btnCallToAction, AppCompatTextView liveChannelName, AppCompatTextView liveDescription, AppCompatTextView liveTitle, CrossFader thumbnailCrossfading, AppCompatTextView genre, AppCompatTextView metadata, AppCompatTextView timeRemaining, ProgressRing progressRing, AppCompatTextView label, ImageView thumbnail, ConstraintLayout categoryContent) {
        this.view = view;
        this.badgeList = badgeList;
        this.btnCallToAction = btnCallToAction;
        this.liveChannelName = liveChannelName;
        this.liveDescription = liveDescription;
        this.liveTitle = liveTitle;
        this.thumbnailCrossfading = thumbnailCrossfading;
        this.genre = genre;
        this.metadata = metadata;
        this.timeRemaining = timeRemaining;
        this.progressRing = progressRing;
        this.label = label;
        this.thumbnail = thumbnail;
        this.categoryContent = categoryContent;
        // Alias assignments make no new lookups: each copies a reference bind already checked, so
        // these fields are non-null whenever bind built the binding.
        this.playerContainer = categoryContent;
        this.contentLayout = categoryContent;
        this.crossFader = thumbnailCrossfading;
        this.callToAction = btnCallToAction;
        this.badges = badgeList;
        this.categoryPreviewBadges = badgeList;
        this.categoryPreviewProgressRing = progressRing;
        // These lookups search the whole subtree of view and are not checked: findViewById returns
        // null when no descendant has the id, leaving the field null without any exception.
        // findViewById is generic, so each result is cast to the field type, and a view of another
        // class under the id throws ClassCastException in this constructor.
        this.header = view.findViewById(R.id.category_preview_header);
        this.info = view.findViewById(R.id.category_preview_info);
        this.timeText = view.findViewById(R.id.category_preview_time_text);
        this.titleText = view.findViewById(R.id.category_preview_title_text);
        this.subtitleText = view.findViewById(R.id.category_preview_subtitle_text);
        this.detailText = view.findViewById(R.id.category_preview_detail_text);
        this.genreText = view.findViewById(R.id.category_preview_genre_text);
        this.durationText = view.findViewById(R.id.category_preview_duration_text);
        this.channelText = view.findViewById(R.id.category_preview_channel_text);
        this.poster = view.findViewById(R.id.category_preview_poster);
        this.categoryPreviewTitle = view.findViewById(R.id.category_preview_title);
        this.categoryPreviewFirstAiring = view.findViewById(R.id.category_preview_first_airing);
        this.categoryPreviewDesc1 = view.findViewById(R.id.category_preview_desc1);
        this.categoryPreviewDesc2 = view.findViewById(R.id.category_preview_desc2);
        this.categoryPreviewInfo1 = view.findViewById(R.id.category_preview_info1);
        this.categoryPreviewInfo2 = view.findViewById(R.id.category_preview_info2);
        this.categoryPreviewInfo3 = view.findViewById(R.id.category_preview_info3);
        this.categoryPreviewYouthThumbnail = view.findViewById(R.id.category_preview_youth_thumbnail);
    }

    /**
     * The two-argument LayoutInflater.inflate attaches the content to viewGroup. bind then
     * receives viewGroup rather than the inflated content, so every lookup searches the whole
     * parent and getRoot returns the parent.
     */
    public static HomeCategoryPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(2131624205, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected before inflating, since the content is attached to viewGroup
        // and viewGroup becomes the root.
        throw new NullPointerException("parent");
    }

    /**
     * i is updated before each lookup, so the exception names the first id that is missing. The
     * thirteen kept results go to the constructor, which then does its own unchecked lookups.
     */
    public static HomeCategoryPreviewBinding bind(View view) {
        int i = 2131427556;
        Badges badgeList = (Badges) ViewBindings.findChildViewById(view, 2131427556);
        if (badgeList != null) {
            i = 2131427567;
            CallToActionView btnCallToAction = (CallToActionView) ViewBindings.findChildViewById(view, 2131427567);
            if (btnCallToAction != null) {
                i = 2131427557;
                AppCompatTextView liveChannelName = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427557);
                if (liveChannelName != null) {
                    i = 2131427558;
                    AppCompatTextView liveDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427558);
                    if (liveDescription != null) {
                        i = 2131427568;
                        AppCompatTextView liveTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427568);
                        if (liveTitle != null) {
                            i = 2131427559;
                            CrossFader thumbnailCrossfading = (CrossFader) ViewBindings.findChildViewById(view, 2131427559);
                            if (thumbnailCrossfading != null) {
                                i = 2131427560;
                                AppCompatTextView genre = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427560);
                                if (genre != null) {
                                    i = 2131427561;
                                    AppCompatTextView metadata = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427561);
                                    if (metadata != null) {
                                        i = 2131427562;
                                        AppCompatTextView timeRemaining = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427562);
                                        if (timeRemaining != null) {
                                            i = 2131427563;
                                            ProgressRing progressRing = (ProgressRing) ViewBindings.findChildViewById(view, 2131427563);
                                            if (progressRing != null) {
                                                i = 2131427564;
                                                AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427564);
                                                if (label != null) {
                                                    i = 2131427565;
                                                    ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, 2131427565);
                                                    if (thumbnail != null) {
                                                        i = 2131428254;
                                                        // categoryContent is the last kept view; after it
                                                        // only presence checks remain.
                                                        ConstraintLayout categoryContent = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131428254);
                                                        if (categoryContent != null) {
                                                            // Layout helpers that must be present but are not kept as fields.
                                                            i = 2131428389;
                                                            if (((Guideline) ViewBindings.findChildViewById(view, 2131428389)) != null) {
                                                                i = 2131428390;
                                                                if (((Space) ViewBindings.findChildViewById(view, 2131428390)) != null) {
                                                                    i = 2131428674;
                                                                    if (((Barrier) ViewBindings.findChildViewById(view, 2131428674)) != null) {
                                                                        // view is passed as is, with no cast, so a root of
                                                                        // any View type is accepted.
                                                                        return new HomeCategoryPreviewBinding(view, badgeList, btnCallToAction, liveChannelName, liveDescription, liveTitle, thumbnailCrossfading, genre, metadata, timeRemaining, progressRing, label, thumbnail, categoryContent);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to label is found but thumbnail is missing, i was last set to
        // thumbnail's id, and getResourceName turns it into the resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
