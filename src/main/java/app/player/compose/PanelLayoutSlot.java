/*
 * Re-runs one of three composables, chosen by kind, as a restart lambda. Kind 0 re-calls
 * ControlsActionButtons, kind 1 re-calls HandleBackPress, and any other kind re-calls
 * CategoryList. Each branch uses six captured values plus the given composer. The slots are typed
 * loosely as Object or Function and each branch casts them, so a wrongly filled slot fails only
 * when invoke runs. Each branch passes its own fixed constant through updateChangedFlags, and the
 * incoming changed value is not used.
 */
package app.player.compose;

import app.badge2.ComponentsKt;
import app.flow2.AsSharedFlow;
import app.player3.UiPlayerControlsInfo;
import app.tv.util.TvUtils;
import androidx.compose.ui.Modifier;
import core.Function;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.PaddingValues;

import java.util.List;

public final class PanelLayoutSlot implements Function2 {
    public final int kind;
    /**
     * Holds the controls info for kind 0, the AsSharedFlow for kind 1 and the List for the default
     * branch.
     */
    public final Object source;
    /**
     * In the default branch this holds PaddingValues rather than a callback.
     */
    public final Object callback;
    public final Function content;
    public final Function onLayout;
    public final Function onMeasure;
    /**
     * Holds a Function0 for kinds 0 and 1, and a Modifier for the default branch.
     */
    public final Object receiver;

    /**
     * Always selects kind 1, the back-press branch. The trailing int is dropped.
     */
    public PanelLayoutSlot(AsSharedFlow source, Function1 callback, Function2 content, Function1 onLayout, Function1 onMeasure, Function0 receiver, int ignored) {
        this.kind = 1;
        this.source = source;
        this.callback = callback;
        this.content = content;
        this.onLayout = onLayout;
        this.onMeasure = onMeasure;
        this.receiver = receiver;
    }

    /**
     * The int before kind is ignored. source and receiver come before callback in the parameter
     * list.
     */
    public PanelLayoutSlot(Object source, Object receiver, Object callback, Function content, Function onLayout, Function onMeasure, int ignored, int kind) {
        this.kind = kind;
        this.source = source;
        this.receiver = receiver;
        this.callback = callback;
        this.content = content;
        this.onLayout = onLayout;
        this.onMeasure = onMeasure;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Fixed at 1 for kind 0.
                int changed = ComposerUtils.updateChangedFlags(1);
                Function0 layoutAction = (Function0) onLayout;
                Function0 measureAction = (Function0) onMeasure;
                // receiver is passed before callback, so the field order is not the argument
                // order.
                PlayerControlsKt.ControlsActionButtons(
                        (UiPlayerControlsInfo) source,
                        (Function0) receiver,
                        (Function0) callback,
                        (Function0) content,
                        layoutAction, measureAction, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // A different fixed constant from the other two branches, unrelated to any stored
                // state.
                int changed = ComposerUtils.updateChangedFlags(196609);
                Function1 measureHandler = (Function1) onMeasure;
                Function0 receiverAction = (Function0) receiver;
                // onMeasure and receiver go last here, as a Function1 and a Function0.
                TvUtils.HandleBackPress(
                        (AsSharedFlow) source,
                        (Function1) callback,
                        (Function2) content,
                        (Function1) onLayout,
                        measureHandler, receiverAction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Another fixed constant, used only by the CategoryList branch.
                int changed = ComposerUtils.updateChangedFlags(385);
                PaddingValues padding = (PaddingValues) callback;
                Function1 layoutHandler = (Function1) onLayout;
                Function2 measureContent = (Function2) onMeasure;
                // The slots are cast to List, Modifier, PaddingValues, Function1, Function1 and
                // Function2 in this order.
                ComponentsKt.CategoryList(
                        (List) source,
                        (Modifier) receiver,
                        padding, (Function1) content, layoutHandler, measureContent, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
