/*
 * Wraps one of seven composable calls as a two-argument function that receives a Composer and an
 * Integer. Each constructor records a kind code and fills the first, second, third, onClick and
 * modifier slots. invoke switches on kind, casts the slots back and forwards them to the matching
 * composable. The slot types must match the casts of the chosen kind, because a mismatch only
 * shows up as a ClassCastException during composition. Kinds 1 and 2 consult the composer's skip
 * check, and kind 1 also remembers values across passes; the other kinds call their target every
 * time with a fixed changed mask.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import H0.z_2;

import app.player4.DispatchAction;


import com.google.android.gms.internal.measurement.I1_2;

import app.util5.CommonHelpersKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import net.soldenia.core.model.player.v2.UiPanel;

import newsletters.NewslettersScreenKt;

import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.LayoutIdKt;
import androidx.compose.ui.Modifier;

import app.player3.Mosaic2;
import app.player3.PlayerViewModel;

import quota.QuotaInfo;
import quota.QuotaOptions;

import results.ResultData;

import settings.newsletter.NewslettersUiState;

import tracks.TrackUtils;

import app.ui.model.UiResultState;

import app.tv.util.TvUtils;

import recording.RecordingQuotaViewModel;

public final class ComposableLambdaWrapper implements Function2 {
    /**
     * Selects the branch in invoke; only the seven-argument constructor takes it from the caller,
     * while the others hard-code 1, 5, 2 or 6.
     */
    public final int kind;
    /**
     * Always a Function1, forwarded unchanged by every branch of invoke.
     */
    public final Function1 onClick;
    public final Object first;
    public final Object second;
    /**
     * Holds a different type per kind: an Integer for 0, a Function1 for 1, 5 and 6, a Function2
     * for 2, a QuotaInfo for 3 and a QuotaOptions for 4.
     */
    public final Object third;
    /**
     * Holds a callback rather than a Modifier: a Function2 for kind 1, a Function1 for kind 2 and
     * a Function0 for every other kind.
     */
    public final Function modifier;

    /**
     * Builds kind 1: the mosaic and view model fill first and second, the long-click handler goes
     * to third and the select handler to the modifier slot, matching the casts in case 1.
     */
    public ComposableLambdaWrapper(Mosaic2 mosaic2, PlayerViewModel viewModel, Function1 onClick, Function1 onLongClick, Function2 onSelect) {
        this.kind = 1;
        this.first = mosaic2;
        this.second = viewModel;
        this.onClick = onClick;
        this.third = onLongClick;
        this.modifier = onSelect;
    }

    /**
     * General constructor and the only way to get kinds 0, 3 and 4; nothing here checks that the
     * values suit the casts of the chosen kind.
     */
    public ComposableLambdaWrapper(Object first, Object second, Object third, Function1 onClick, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.onClick = onClick;
        this.modifier = callback;
    }

    /**
     * Builds kind 5 for the track panel: the two lists go to first and second, and copy fills the
     * modifier slot that case 5 casts to Function0.
     */
    public ComposableLambdaWrapper(List list, List list2, Function0 copy, Function1 onClick, Function1 onLongClick, int kind) {
        this.kind = 5;
        this.first = list;
        this.second = list2;
        this.modifier = copy;
        this.onClick = onClick;
        this.third = onLongClick;
    }

    /**
     * Builds kind 2; the panel must be a UiPanel.Epg by invoke time, because case 2 narrows it
     * with a cast.
     */
    public ComposableLambdaWrapper(UiPanel uiPanel, Function2 input, Function2 state, Function1 onClick, Function1 onLongClick) {
        this.kind = 2;
        this.first = uiPanel;
        this.second = input;
        this.third = state;
        this.onClick = onClick;
        this.modifier = onLongClick;
    }

    /**
     * Builds kind 6; the alignment Modifier and the UI state become the first two arguments of the
     * default branch's screen call.
     */
    public ComposableLambdaWrapper(Modifier alignment, NewslettersUiState state, Function1 onClick, Function1 onEvent, Function0 onDismiss, int flags) {
        this.kind = 6;
        this.first = alignment;
        this.second = state;
        this.onClick = onClick;
        this.third = onEvent;
        this.modifier = onDismiss;
    }

    /**
     * Called with the Composer and an Integer changed mask; each branch casts the stored slots
     * back to the types its constructor stored and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every kind outside 0 to 5 lands on the newsletters screen, so first must then be a Modifier.
        switch (this.kind) {
            case 0:
                {
                    // The Integer is only null-checked through getClass; the callee gets a fixed
                    // mask from updateChangedFlags instead of the caller's value.
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ResultData data = (ResultData) this.second;
                    Function1 onClick = this.onClick;
                    Function0 listener = (Function0) this.modifier;
                    // third must be an Integer here, which only the general constructor can store.
                    CommonHelpersKt.ResultContent((UiResultState) this.first, data, (Integer) this.third, onClick, listener, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // shouldExecute receives whether (changed & 3) differs from 2, plus the low
                    // bit. For changed 2 the first test is false, and for changed 3 it is true.
                    // When shouldExecute returns false, skipToGroupEnd skips the group.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        Mosaic2 mosaic = (Mosaic2) this.first;
                        PlayerViewModel viewModel = (PlayerViewModel) this.second;
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        // rememberedValue reads slots in call order, so this block must stay ahead
                        // of the key-handler block or the two remembered values would swap.
                        Object rememberedAction = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // The action is rebuilt only when the view model instance changed or the
                        // slot is still empty; otherwise the stored action is reused.
                        if (viewModelChanged || rememberedAction == empty) {
                            // Binds openEpgPanel on this view model as a callable reference, which
                            // is later used as a Function0.
                            DispatchAction action = new DispatchAction(0, viewModel, PlayerViewModel.class, "openEpgPanel", "openEpgPanel()V", 0, 4);
                            composer.updateRememberedValue(action);
                            rememberedAction = action;
                        }
                        Function0 openEpgPanel = (Function0) (KFunction) rememberedAction;
                        // Tags the row with the layout id SLIDE_LAYOUT_ID so an enclosing layout
                        // can match it by id.
                        Modifier layoutModifier = LayoutIdKt.layoutId(Modifier.Companion, "SLIDE_LAYOUT_ID");
                        Function2 onSelect = (Function2) this.modifier;
                        boolean onSelectChanged = composer.changed(onSelect);
                        Object rememberedKeyHandler = composer.rememberedValue();
                        // changed compares onSelect by equality, so an equal callback keeps the
                        // remembered handler built from it.
                        if (onSelectChanged || rememberedKeyHandler == empty) {
                            rememberedKeyHandler = new z_2(onSelect, 2);
                            composer.updateRememberedValue(rememberedKeyHandler);
                        }
                        // The remembered handler receives key events on the tagged modifier, which
                        // then becomes the modifier argument below.
                        Modifier keyModifier = KeyInputModifierKt.onKeyEvent(layoutModifier, (Function1) rememberedKeyHandler);
                        String title = mosaic.title;
                        Function1 onLongClick = (Function1) this.third;
                        I1_2.g(mosaic.items, title, openEpgPanel, this.onClick, onLongClick, keyModifier, null, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Any UiPanel other than Epg fails here with a ClassCastException.
                        UiPanel.Epg epg = (UiPanel.Epg) (UiPanel) this.first;
                        int liveChannelNumber = epg.getLiveChannelNumber();
                        boolean filterIsActive = epg.getFilterIsActive();
                        Function1 onClick = this.onClick;
                        Function1 onLongClick = (Function1) this.modifier;
                        // Only the live channel number and the filter flag are read from the
                        // panel; the two Function2 slots and both click handlers pass straight
                        // through.
                        TvUtils.EpgPanel(null, liveChannelNumber, filterIsActive, (Function2) this.second, (Function2) this.third, onClick, onLongClick, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Cases 3 and 4 use the same fixed mask and slot layout and differ only in the
                    // type of the third value and the composable they call.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(24577);
                    Function1 onClick = this.onClick;
                    Function0 callback = (Function0) this.modifier;
                    o4.a_2.K((Modifier) this.first, (RecordingQuotaViewModel) this.second, (QuotaInfo) this.third, onClick, callback, composer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(24577);
                    Function1 onClick = this.onClick;
                    Function0 callback = (Function0) this.modifier;
                    CommonHelpersKt.QuotaSection((Modifier) this.first, (RecordingQuotaViewModel) this.second, (QuotaOptions) this.third, onClick, callback, composer, flags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
                    // first and second both hold lists, in the order the list constructor received
                    // them.
                    List subtitleTracks = (List) this.second;
                    Function1 onTrackSelected = this.onClick;
                    Function1 onTrackToggled = (Function1) this.third;
                    TrackUtils.TrackPanel((List) this.first, subtitleTracks, (Function0) this.modifier, onTrackSelected, onTrackToggled, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function1 onEvent = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.modifier;
                    NewslettersScreenKt.NewslettersScreen((Modifier) this.first, (NewslettersUiState) this.second, this.onClick, onEvent, onDismiss, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
