/*
 * Holds up to four captured values and a kind number. When Compose invokes it with a Composer and
 * an int, it calls the one composable chosen by that kind, casting each stored value to the
 * parameter type that composable expects. The constructors differ only in which argument lands in
 * which of arg0 to arg3, and in whether the kind is passed in or fixed, so the slot a constructor
 * fills must match the slot its case reads. Kinds 2 and 3 also build and remember a
 * ToggleChainAction from two MutableStates, while every other kind forwards its values straight
 * through.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import actions.PlayerAction;
import app.callbacks2.SvodOffersUiState;
import app.common.AbstractDecoder;
import app.player.compose.PlayerControlsKt;
import app.player.compose.ToggleChainAction;
import app.player3.PlayerViewModel;
import app.player3.TopBoxUiState;
import app.program.UiModel;
import app.programs.ProgramComposablesKt;
import app.ui.layout.LayoutUtils;
import app.ui.model.SegmentedCollection;
import app.ui.model.Str;
import app.ui.model.StrResource;
import app.util.NameChangedEvent;
import app.util5.CommonHelpersKt;
import runtime.ComposerCompanion;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import runtime.MutableState;
import cards.BadgeEntry;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.h2_2;
import composed.Alignment;
import composed.Modifier;
import focus.FocusRequester;
import lists.ListSection;
import toggles.ToggleBinding;
import toggles.ToggleGroup;
import java.util.AbstractList;
import java.util.List;
import lang.Callback;
import kotlin.Unit;
import app.badge2.ComponentsKt;
import style.ItemStyle;
import ui.profileselect.ProfilesUiState;

public final class ComposeCallbackFour implements Function2 {
    // Selects which composable invoke() calls.
    public final int $kind;
    /**
     * These are untyped slots whose meaning depends entirely on $kind, so a value of the wrong
     * type only shows up as a ClassCastException inside invoke().
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Stores the values in argument order, arg0 to arg3, with the kind last; cases 2 and 3 read
     * arg2 and arg3 back as the two MutableStates handed to ToggleChainAction.
     */
    public ComposeCallbackFour(Object obj, Function1 function1, MutableState mutableState, MutableState mutableState2, int i10) {
        this.$kind = i10;
        this.arg0 = obj;
        this.arg1 = function1;
        this.arg2 = mutableState;
        this.arg3 = mutableState2;
    }

    /**
     * This is the general form: the four objects go to arg0 through arg3 in argument order, and
     * the last int is the kind.
     */
    public ComposeCallbackFour(Object obj, Object obj2, Object obj3, Object obj4, int i10, int i11) {
        this.$kind = i11;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Unlike the general form, this constructor swaps the first two slots: the first argument goes
     * to arg1 and the second to arg0, and the Callback lands in arg2.
     */
    public ComposeCallbackFour(Object obj, Object obj2, Callback callback, Object obj3, int i10, int i11) {
        this.$kind = i11;
        this.arg1 = obj;
        this.arg0 = obj2;
        this.arg2 = callback;
        this.arg3 = obj3;
    }

    /**
     * Fixed to kind 8. The first String goes to arg1, the second to arg2, the Function1 to arg0
     * and the Function0 to arg3, which is the order case 8 reads them back for AvatarEditor.
     */
    public ComposeCallbackFour(String str, String str2, Function1 function1, Function0 function0, int i10) {
        this.$kind = 8;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg0 = function1;
        this.arg3 = function0;
    }

    /**
     * Fixed to kind 7, which reads the list from arg0, the Function1 from arg2, the Function0 from
     * arg3 and the String from arg1.
     */
    public ComposeCallbackFour(List list, Function1 function1, Function0 function0, String str, int i10) {
        this.$kind = 7;
        this.arg0 = list;
        this.arg2 = function1;
        this.arg3 = function0;
        this.arg1 = str;
    }

    /**
     * Fixed to kind 6. The list sits in arg2 and the Modifier in arg0 because case 6 reads arg2
     * first and arg0 second.
     */
    public ComposeCallbackFour(List list, Modifier modifier, Function1 function1, String str, int i10) {
        this.$kind = 6;
        this.arg2 = list;
        this.arg0 = modifier;
        this.arg3 = function1;
        this.arg1 = str;
    }

    /**
     * Fixed to kind 0. ItemStyle is stored in arg3 and the second String in arg2, so case 0 passes
     * them on in the constructor's own order: Modifier, String, ItemStyle, String.
     */
    public ComposeCallbackFour(Modifier modifier, String str, ItemStyle itemStyle, String str2, int i10) {
        this.$kind = 0;
        this.arg0 = modifier;
        this.arg1 = str;
        this.arg3 = itemStyle;
        this.arg2 = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns this value, because Function2 has to produce an Object result.
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 0:
                // obj2 must be a non-null Integer, since it is cast and unboxed even in cases like
                // this one that pass a fixed mask instead of its value.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The changed mask is the constant 7 run through updateChangedFlags; it is not
                // derived from obj2.
                B1_2.d((Modifier) this.arg0, (String) this.arg1, (ItemStyle) this.arg3,
                        (String) this.arg2, composer, ComposerUtils.updateChangedFlags(7));
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg2 is passed without a cast, so any type is accepted in that slot, while the
                // other three slots must match their casts.
                PlayerControlsKt.ConfirmDialog((Str) this.arg0, (StrResource) this.arg1,
                        this.arg2, (Function1) this.arg3, composer2,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                // The low two bits of obj2 decide whether the body runs. For obj2 = 2, the
                // arguments are 0 and false, so the composer may skip; for 3 they are 1 and true,
                // and for 0 they are 0 and true.
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // This is the remember pattern: the slot holds ComposerCompanion.EMPTY only on
                    // the first composition, so the action is built once and the same instance is
                    // reused on later recompositions.
                    Object rememberedValue = composer3.rememberedValue();
                    if (rememberedValue == ComposerCompanion.EMPTY) {
                        // ToggleChainAction variant 0 is built here; case 3 builds variant 1 over
                        // the same two MutableState slots.
                        rememberedValue = new ToggleChainAction((MutableState) this.arg2, (MutableState) this.arg3, 0);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    // Passes null for the first two parameters and a fixed 24576 mask; the
                    // remembered action is cast back to Function0.
                    CommonHelpersKt.QuotaActivationRoute(null, null, (ToggleBinding) this.arg0,
                            (Function1) this.arg1, (Function0) rememberedValue, composer3, 24576);
                } else {
                    // When the body is skipped, the composer must still be moved past this group
                    // so that later slot reads stay in step.
                    composer3.skipCurrentGroup();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    Object rememberedValue2 = composer4.rememberedValue();
                    if (rememberedValue2 == ComposerCompanion.EMPTY) {
                        rememberedValue2 = new ToggleChainAction((MutableState) this.arg2, (MutableState) this.arg3, 1);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    // Has the same shape as case 2, except that arg0 must be a ToggleGroup and the
                    // callee differs.
                    AbstractDecoder.RecordingActivationScreen(null, null, (ToggleGroup) this.arg0,
                            (Function1) this.arg1, (Function0) rememberedValue2, composer4, 24576);
                } else {
                    composer4.skipCurrentGroup();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg1 reaches ErrorDialog uncast.
                PlayerControlsKt.ErrorDialog((TopBoxUiState) this.arg0, this.arg1,
                        (Function0) this.arg2, (Function1) this.arg3, composer5,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the fixed mask 441 instead of 1; the slots are read as view model,
                // Function0, Function1 and Alignment, in that order.
                PlayerControlsKt.MarkerOverlayHost((PlayerViewModel) this.arg0,
                        (Function0) this.arg1, (Function1) this.arg2, (Alignment) this.arg3,
                        composer6, ComposerUtils.updateChangedFlags(441));
                return unit;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Reads arg2 before arg0, matching the kind-6 constructor, which stores the list
                // in arg2 and the Modifier in arg0.
                h2_2.h((List) this.arg2, (Modifier) this.arg0,
                        (Function1) this.arg3, (String) this.arg1, composer7,
                        ComposerUtils.updateChangedFlags(49));
                return unit;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The string comes from arg1 even though it is passed last.
                AbstractDecoder.AgeRangeSelector((List) this.arg0, (Function1) this.arg2,
                        (Function0) this.arg3, (String) this.arg1, composer8,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                AbstractDecoder.AvatarEditor((String) this.arg1, (String) this.arg2,
                        (Function1) this.arg0, (Function0) this.arg3, composer9,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg3 is passed without a cast.
                h2_2.e((String) this.arg1, (Function0) this.arg0,
                        (Function0) this.arg2, this.arg3, composer10,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The list is read from arg1 and the Modifier from arg0, so whichever constructor
                // builds kind 10 has to place them that way.
                ListSection.drawList((List) this.arg1, (Modifier) this.arg0,
                        (Function1) this.arg2, (Function1) this.arg3, composer11,
                        ComposerUtils.updateChangedFlags(385));
                return unit;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                ListSection.drawLabel((String) this.arg1, (Modifier) this.arg0,
                        (Function0) this.arg2, (Function0) this.arg3, composer12,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerAction.ProfileSelectScreen((ProfilesUiState) this.arg0,
                        (Function1) this.arg1, (Function1) this.arg2, (Function0) this.arg3,
                        composer13, ComposerUtils.updateChangedFlags(1));
                return unit;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                // All four slots are cast; arg3 must be a FocusRequester, and the mask is the
                // constant 3137.
                ProgramComposablesKt.FocusableSegments((UiModel) this.arg0,
                        (SegmentedCollection) this.arg1, (Function1) this.arg2,
                        (FocusRequester) this.arg3, composer14,
                        ComposerUtils.updateChangedFlags(3137));
                return unit;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                NameChangedEvent.svodOffersContent((SvodOffersUiState) this.arg0,
                        (Function1) this.arg1, (Function1) this.arg2, (Function0) this.arg3,
                        composer15, ComposerUtils.updateChangedFlags(1));
                return unit;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg1 must be an AbstractList, not just any List, or the cast fails.
                LayoutUtils.PagerSection((Alignment) this.arg0, (AbstractList) this.arg1,
                        (Function1) this.arg2, (Function0) this.arg3, composer16,
                        ComposerUtils.updateChangedFlags(385));
                return unit;
            // Any kind outside 0 to 15 lands here, so an unexpected kind renders ThumbnailContent
            // instead of throwing.
            default:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                ComponentsKt.ThumbnailContent((BadgeEntry) this.arg1, (Modifier) this.arg0,
                        (Function0) this.arg2, (Function0) this.arg3, composer17,
                        ComposerUtils.updateChangedFlags(1));
                return unit;
        }
    }
}
