/*
 * Re-runs one of six composable functions with arguments captured at construction, and kind picks
 * which one. It is a Function2 that takes a Composer and a changed value. The three constructors
 * fill the same seven untyped slots in different orders. invoke casts each slot to the type its
 * branch needs, so the kind must match the slot contents or a ClassCastException is thrown when it
 * runs. Every branch sets bit 0 of the stored flags and runs the result through
 * updateChangedFlags. It then passes the composer and those flags on and returns Unit.
 */
package app.player.compose;

import app.common.AbstractDecoder;
import app.flow2.AsSharedFlow;
import app.player3.PlayerOverlay;
import app.scheduling.SchedulePanelKt;
import app.ui.layout.LayoutUtils;
import app.util5.CommonHelpersKt;
import com.google.android.gms.internal.measurement.I1_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import composed.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import net.soldenia.core.model.player.v2.PanelSide;
import kotlin.Unit;
import activation.QuotaActivationState;
import activation.RecordingActivationState;
import recording.RecordingDeletionViewModel;
import recording.RecordingItem;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import java.util.List;

public final class ComposeSlot implements Function2 {
    /**
     * Selects the branch in invoke. The first constructor always sets it to 0.
     */
    public final int kind;
    public final Object scope;
    /**
     * Depending on kind, this holds a Function1, a List or a PanelSide.
     */
    public final Object onConfirm;
    /**
     * Depending on kind, this holds a Function1, a Function0, an AsSharedFlow, a String or a
     * Modifier.
     */
    public final Object content;
    /**
     * Depending on kind, this holds a Function1, a Unit, an Alignment or a ComposableLambdaImpl.
     */
    public final Object modifier;
    public final Function0 placeholder;
    public final Function0 onDismiss;
    /**
     * Changed bits given at construction. invoke ORs in bit 0 before using them, and the incoming
     * changed argument is otherwise ignored.
     */
    public final int flags;

    /**
     * Always selects kind 0, the MarkerOverlay branch. The parameters arrive in a different order
     * from the fields they are stored in.
     */
    public ComposeSlot(PlayerOverlay scope, Function0 onDismiss, Function1 onConfirm, Function1 content, Function1 modifier, Function0 placeholder, int flags) {
        this.kind = 0;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.content = content;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.flags = flags;
    }

    /**
     * Types modifier as an Alignment, which is what branches 2 to 4 cast it to. The caller still
     * chooses kind.
     */
    public ComposeSlot(Object scope, Object content, Function0 onDismiss, Function0 placeholder, Function1 onConfirm, Alignment modifier, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.content = content;
        this.onDismiss = onDismiss;
        this.placeholder = placeholder;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * All slots are untyped here, so nothing checks them against kind. Kind 1 expects a List, a
     * Function0 and a Unit in onConfirm, content and modifier. The default branch expects a
     * PanelSide, a Modifier and a ComposableLambdaImpl.
     */
    public ComposeSlot(Object scope, Object onConfirm, Function0 onDismiss, Function0 placeholder, Object content, Object modifier, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.placeholder = placeholder;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Kinds 0 to 4 each have a branch. Any other value, including a negative one, falls
        // through to SchedulePanelContent.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Worked example: stored flags 6 become 7 before updateChangedFlags, and stored
                // flags 7 stay 7.
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                PlayerControlsKt.MarkerOverlay(
                        (PlayerOverlay) scope,
                        onDismiss,
                        (Function1) onConfirm,
                        (Function1) content,
                        (Function1) modifier,
                        placeholder,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                // In this branch onConfirm carries the list and content carries a Function0, so
                // the field names do not describe the values.
                List entries = (List) this.onConfirm;
                Function0 contentAction = (Function0) this.content;
                Unit modifierValue = (Unit) this.modifier;
                I1_2.b(
                        (RecordingDeletionViewModel) this.scope,
                        entries, this.onDismiss, this.placeholder, contentAction, modifierValue, composer,
                        changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                Function1 confirmHandler = (Function1) this.onConfirm;
                // For kinds 2 to 4 the modifier slot holds an Alignment, and onConfirm holds the
                // Function1 handler.
                Alignment alignment = (Alignment) this.modifier;
                AbstractDecoder.RecordingActivationDialog(
                        (RecordingActivationState) scope,
                        (AsSharedFlow) this.content,
                        onDismiss, this.placeholder, confirmHandler, alignment, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                Function1 confirmHandler = (Function1) this.onConfirm;
                Alignment alignment = (Alignment) this.modifier;
                LayoutUtils.ActivateRow(
                        (AsSharedFlow) scope,
                        (String) this.content,
                        this.onDismiss, this.placeholder, confirmHandler, alignment, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                Function1 confirmHandler = (Function1) this.onConfirm;
                Alignment alignment = (Alignment) this.modifier;
                CommonHelpersKt.QuotaActivationPrompt(
                        (QuotaActivationState) scope,
                        (AsSharedFlow) this.content,
                        this.onDismiss, this.placeholder, confirmHandler, alignment, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                // For the default branch the modifier slot holds the composable lambda, and
                // content holds the Modifier.
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.modifier;
                SchedulePanelKt.SchedulePanelContent(
                        (RecordingItem) scope,
                        (PanelSide) this.onConfirm,
                        this.onDismiss, this.placeholder, (Modifier) this.content, lambda, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
