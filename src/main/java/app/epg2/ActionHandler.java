/*
 * Turns one UI callback value into an action on the EPG screen, with the branch chosen by the
 * fixed type code. Each call reads or changes the shared EpgFragment: its presenter, the grid in
 * its binding, its scope job and its menu launcher. Type 0 forwards an image URL, types 1 and 2
 * scroll to a channel, type 3 reacts to a time line being selected, and any other type handles a
 * line being clicked. Every branch returns Unit.INSTANCE, so the handler can serve as a Kotlin
 * Function1 callback.
 */
package app.epg2;

import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.Job;

import app.analytics.events.EpgAccessPrimeTime;
import app.analytics.events.EpgAfternoon;
import app.analytics.events.EpgEvening;
import app.analytics.events.EpgLateAfternoon;
import app.analytics.events.EpgMorning;
import app.analytics.events.EpgNow;
import app.analytics.events.EventKey;

import kotlin.jvm.functions.Function1;

import app.auth.login.ImageSize;

import kotlin.Unit;

import net.soldenia.core.model.FormattedImgUrl;

import utils.ActionsParser;

public final class ActionHandler implements Function1<Object, Unit> {
    /**
     * Picks the branch on every call: 0 is image, 1 and 2 are channel scroll, 3 is line selection,
     * and any other value is line click.
     */
    public final int type;
    public final EpgFragment fragment;

    public ActionHandler(EpgFragment epgFragment, int type) {
        this.type = type;
        this.fragment = epgFragment;
    }

    @Override
    public final Unit invoke(Object value) {
        EventKey eventKey;
        Unit unit = Unit.INSTANCE;
        EpgFragment epgFragment = this.fragment;
        switch (this.type) {
            case 0:
                // A null URL is ignored. Otherwise it is wrapped with ImageSize.H200 and no third
                // value before going to the fragment.
                String imageUrl = (String) value;
                if (imageUrl != null) {
                    epgFragment.forwardToMain(new FormattedImgUrl(imageUrl, ImageSize.H200, null));
                }
                return unit;
            case 1:
                // Cases 1 to 3 and the default case unbox value, so it must be a non-null Integer.
                int channelId = (Integer) value;
                // A null index means the presenter has no position for this channel id, and
                // nothing happens.
                Number channelIndex = epgFragment.presenter.indexOfChannel(channelId);
                if (channelIndex != null) {
                    int position = channelIndex.intValue();
                    // Focus moves to the grid before the scroll. Case 2 scrolls the same way but
                    // leaves focus where it is.
                    epgFragment.getBinding().gridView.requestFocus();
                    epgFragment.scrollToPosition(position);
                }
                return unit;
            case 2:
                int focusedChannelId = (Integer) value;
                Number focusedIndex = epgFragment.presenter.indexOfChannel(focusedChannelId);
                if (focusedIndex != null) {
                    epgFragment.scrollToPosition(focusedIndex.intValue());
                }
                return unit;
            case 3:
                int line = (Integer) value;
                Integer selectedLine = (Integer) epgFragment.presenter.getLineIds().get(line);
                // A missing line id counts as "not EpgPresenter.LINE_MENU", so the grid is made visible again.
                if (selectedLine == null || selectedLine.intValue() != EpgPresenter.LINE_MENU) {
                    // Fades the grid back in, for example when the selection moves off the menu
                    // line onto a time line.
                    epgFragment.getBinding().gridView.animate().alpha(1.0f);
                } else {
                    epgFragment.getBinding().gridView.animate().alpha(0.0f);
                }
                EpgPresenter epgPresenter = epgFragment.presenter;
                // The current moment is updated before the line id is read again to choose the
                // analytics event.
                epgPresenter.updateCurrentMoment(line);
                Integer currentLineId = (Integer) epgPresenter.getLineIds().get(line);
                // Picks the analytics event matching the selected menu line
                if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_NOW) {
                    if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_MORNING) {
                        if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_AFTERNOON) {
                            if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_LATE_AFTERNOON) {
                                if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_ACCESS_PRIME_TIME) {
                                    if (currentLineId == null || currentLineId.intValue() != EpgPresenter.LINE_EVENING) {
                                        eventKey = null;
                                    } else {
                                        eventKey = EpgEvening.EPG_EVENING;
                                    }
                                } else {
                                    eventKey = EpgAccessPrimeTime.EPG_ACCESS_PRIME_TIME;
                                }
                            } else {
                                eventKey = EpgLateAfternoon.EPG_LATE_AFTERNOON;
                            }
                        } else {
                            eventKey = EpgAfternoon.EPG_AFTERNOON;
                        }
                    } else {
                        eventKey = EpgMorning.EPG_MORNING;
                    }
                } else {
                    eventKey = EpgNow.EPG_NOW;
                }
                // With no event, the screen-view job already running is left untouched.
                if (eventKey != null) {
                    Job job = epgFragment.scope;
                    if (job != null) {
                        // The previous screen-view job is cancelled before the new one is
                        // launched, so one job at most stays referenced in scope.
                        job.cancel(null);
                    }
                    epgFragment.scope = null;
                    epgFragment.scope = ScreenViewOnResumeKt.launchScreenViewOnResume(epgFragment, eventKey);
                }
                return unit;
            default:
                // The boxed value is kept so the same Integer can be passed to
                // onNavigationItemSelected.
                Integer clickedLine = (Integer) value;
                int clickedIndex = clickedLine;
                Integer clickedLineId = (Integer) epgFragment.presenter.getLineIds().get(clickedIndex);
                // Every line except EpgPresenter.LINE_MENU either goes to navigation or sends focus to the
                // program list.
                if (clickedLineId == null || clickedLineId.intValue() != EpgPresenter.LINE_MENU) {
                    Context context = epgFragment.getContext();
                    // Without a context, or when ActionsParser.isSupported is false, the grid is
                    // shown and focused in place instead of navigating.
                    if (context == null || !ActionsParser.isSupported(context)) {
                        epgFragment.getBinding().gridView.setAlpha(1.0f);
                        epgFragment.getBinding().gridView.requestFocus();
                    } else {
                        epgFragment.onNavigationItemSelected.invoke(clickedLine);
                    }
                    return unit;
                }
                Context gridContext = epgFragment.getContext();
                // The grid is hidden only when actions are supported. The menu intent is launched
                // either way.
                if (gridContext != null && ActionsParser.isSupported(gridContext)) {
                    epgFragment.getBinding().gridView.setAlpha(0.0f);
                }
                Intent menuIntent = epgFragment.buildEpgMenuIntent();
                epgFragment.menuLauncher.launch(menuIntent);
                return unit;
        }
    }
}
