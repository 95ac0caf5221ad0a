/*
 * Restart function shared by five composables. kind selects which one invoke reruns, and the five
 * Object fields carry that composable's arguments in slots whose meaning depends on the kind. The
 * three constructors fill these slots in different orders to match each target's parameters.
 * invoke casts each slot back to the type its target expects, so fields filled for one kind would
 * fail the casts of another.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import app.badge.ScrollHolder;
import app.badge2.ComponentsKt;
import app.home2.PartnerSplashViewModel;
import app.home2.SearchScreenKt;
import app.home2.SplashScreenKt;
import app.scheduling.RecordingSettings;
import com.google.android.gms.internal.measurement.I1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import focus.s_2;
import L0.P_2;

import java.util.List;

import net.soldenia.core.repository.model.SplashscreenData;

public final class ScreenComposable implements Function2 {
    public final int kind;
    /**
     * Example of slot use: for kind 0, first is the Function0 and third the ScrollHolder; for kind
     * 2, first is the SplashscreenData and third the String.
     */
    public final Object first,second,third,fourth,fifth;
    public final int flags;

    /**
     * Always kind 0, the KeyHandlingBox call.
     */
    public ScreenComposable(Function0 function0, Function1 function1, ScrollHolder scrollHolder, s_2 focusRequester, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.kind = 0;
        this.first = function0;
        this.second = function1;
        this.third = scrollHolder;
        this.fourth = focusRequester;
        this.fifth = composableLambdaImpl;
        this.flags = i;
    }

    /**
     * Covers kinds 1 and 3, plus any other value passed as i2, which falls to the
     * RoundedAsyncImage branch. Slots are not filled in parameter order: obj goes to second and
     * function0 to first.
     */
    public ScreenComposable(Object obj, Object obj2, Function0 function0, Function0 function02, Object obj3, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.third = obj2;
        this.first = function0;
        this.fourth = function02;
        this.fifth = obj3;
        this.flags = i;
    }

    /**
     * Always kind 2. str is kept in third, and the two Function1 values in second and fifth.
     */
    public ScreenComposable(SplashscreenData splashscreenData, String str, PartnerSplashViewModel partnerSplashViewModel, Function1 function1, Function1 function12, int i) {
        this.kind = 2;
        this.first = splashscreenData;
        this.third = str;
        this.fourth = partnerSplashViewModel;
        this.second = function1;
        this.fifth = function12;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                PlayerControlsKt.KeyHandlingBox((Function0) this.first, (Function1) this.second, (ScrollHolder) this.third, (s_2) this.fourth, (ComposableLambdaImpl) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                // For kind 1, fifth must hold Unit, since it is cast to Unit here.
                I1_2.c((List) this.second, (RecordingSettings) this.third, (Function0) this.first, (Function0) this.fourth, (Unit) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                SplashScreenKt.SplashScreenHost((SplashscreenData) this.first, (String) this.third, (PartnerSplashViewModel) this.fourth, (Function1) this.second, (Function1) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                SearchScreenKt.SearchTopBar((String) this.second, (Modifier) this.third, (Function0) this.first, (Function0) this.fourth, (ComposableLambdaImpl) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 to 3 lands here, treating second as a String, third as a
            // Modifier and fifth as a P_2.
            default:
                ComponentsKt.RoundedAsyncImage((String) this.second, (Modifier) this.third, (Function0) this.first, (Function0) this.fourth, (P_2) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
