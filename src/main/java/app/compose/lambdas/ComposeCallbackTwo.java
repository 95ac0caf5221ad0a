/*
 * Stores four values and an int, and on invoke calls the composable chosen by kind, with those
 * values cast to its parameter types. Most kinds pass flags OR 1 through updateChangedFlags as the
 * changed mask. Kinds 2 and 3 and the default branch instead pass flags as an ordinary argument
 * and use a constant mask. Constructors with a fixed kind place their arguments so that each case
 * reads them back in its own order.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.home2.SearchScreenKt;
import app.home2.SplashScreenKt;
import app.home2.VodPartnerUiState;
import app.player.compose.PlayerControlsKt;
import app.player3.UiMarker;
import app.trackselect.TrackSelectionKt;
import app.util.NameChangedEvent;
import app.util.UiHelpers;
import app.util2.ViewDragCallback;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import com.google.android.gms.internal.measurement.A1_2;
import composed.Modifier;
import java.util.ArrayList;
import java.util.List;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import net.soldenia.core.repository.model.SplashscreenData;
import lang.Callback;
import kotlin.Unit;

public final class ComposeCallbackTwo implements Function2 {
    // Selects which composable invoke() calls.
    public final int $kind;
    /**
     * Acts as the changed mask for kinds 0, 1 and 4 to 6, and as a plain int argument for kind 2,
     * kind 3 and the default branch.
     */
    public final int flags;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * General form: the values fill arg0 to arg3 in order, followed by flags and then the kind;
     * arg1 and arg2 hold the two Callbacks.
     */
    public ComposeCallbackTwo(Object obj, Callback callback, Callback callback2, Object obj2, int i10, int i11) {
        this.$kind = i11;
        this.arg0 = obj;
        this.arg1 = callback;
        this.arg2 = callback2;
        this.arg3 = obj2;
        this.flags = i10;
    }

    /**
     * Fixed to kind 0, with the composable lambda content stored in arg3 and passed last.
     */
    public ComposeCallbackTwo(String str, String str2, String str3, ComposableLambdaImpl composableLambdaImpl, int i10) {
        this.$kind = 0;
        this.arg0 = str;
        this.arg1 = str2;
        this.arg2 = str3;
        this.arg3 = composableLambdaImpl;
        this.flags = i10;
    }

    /**
     * Fixed to kind 7, which no case matches, so it runs the default branch. The list goes to
     * arg1, the String to arg0, and i10 becomes a plain int argument rather than a mask.
     */
    public ComposeCallbackTwo(List list, int i10, String str, Function1 function1, Function0 function0, int i11) {
        this.$kind = 7;
        this.arg1 = list;
        this.flags = i10;
        this.arg0 = str;
        this.arg2 = function1;
        this.arg3 = function0;
    }

    /**
     * Fixed to kind 2; i10 becomes flags and is handed to TrackSelectionList as a value.
     */
    public ComposeCallbackTwo(List list, List list2, Function1 function1, Function1 function12, int i10, int i11) {
        this.$kind = 2;
        this.arg0 = list;
        this.arg1 = list2;
        this.arg2 = function1;
        this.arg3 = function12;
        this.flags = i10;
    }

    /**
     * Fixed to kind 3; in the call, flags sits between the Modifier and the two callbacks, as it
     * does here.
     */
    public ComposeCallbackTwo(List list, Modifier modifier, int i10, Function1 function1, Function1 function12, int i11) {
        this.$kind = 3;
        this.arg0 = list;
        this.arg1 = modifier;
        this.flags = i10;
        this.arg2 = function1;
        this.arg3 = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: flags 0 sends updateChangedFlags(1), and flags 2 sends
                // updateChangedFlags(3).
                A1_2.c((String) this.arg0, (String) this.arg1, (String) this.arg2,
                        (ComposableLambdaImpl) this.arg3, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerControlsKt.MarkerLayer((UiMarker) this.arg0, (Function1) this.arg1, (Function1) this.arg2,
                        (Function0) this.arg3, composer2, ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The mask is the constant 1, so the caller's flags only affect the list as a
                // value.
                TrackSelectionKt.TrackSelectionList((List) this.arg0, (List) this.arg1,
                        (Function1) this.arg2, (Function1) this.arg3, this.flags, composer3,
                        ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the constant mask 24961, while the stored flags go in as the third
                // argument.
                ViewDragCallback.AvatarList((List) this.arg0, (Modifier) this.arg1, this.flags,
                        (Function1) this.arg2, (Function1) this.arg3, composer4,
                        ComposerUtils.updateChangedFlags(24961));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                SplashScreenKt.SplashScreenContent((SplashscreenData) this.arg0, (Function0) this.arg1,
                        (Function1) this.arg2, (Function0) this.arg3, composer5,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                SearchScreenKt.SearchScreen((VodPartnerUiState) this.arg0, (Function1) this.arg1,
                        (Function0) this.arg2, (Function0) this.arg3, composer6,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg0 must be an ArrayList, not only a List, or the cast fails.
                NameChangedEvent.nameChangedContent((ArrayList) this.arg0, (Function1) this.arg1,
                        (Function1) this.arg2, (Modifier) this.arg3, composer7,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Catches kind 7 and any other unmatched value, reading the list from arg1 and the
            // String from arg0.
            default:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                UiHelpers.ButtonsScreen((List) this.arg1, this.flags, (String) this.arg0,
                        (Function1) this.arg2, (Function0) this.arg3, composer8,
                        ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
