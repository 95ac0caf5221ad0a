/*
 * Holds up to eight captured values and, when called with a composer, hands them to one of four
 * screen functions chosen by kind: PlayerScreen, ScheduleRecordingPanel, DetailHeader or
 * ProfileEditScreen. Values are stored as Object and cast back only at call time. A kind paired
 * with values of the wrong types therefore fails with ClassCastException when invoked, not when
 * constructed. The casts in invoke, not the field names, decide what each slot must hold.
 */
package app.player.compose;

import app.badge2.ComponentsKt;
import app.player3.PlayerViewModel;
import recording.NoEpg;
import app.ui.support.UiSupport;
import app.util.UiHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;

import java.util.List;

public final class MultiSwitchLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object callback1;
    public final Object callback2;
    public final Object callback3;
    public final Object callback4;
    public final Object callback5;

    /**
     * The typed constructor stores its Function1 in callback2 and the first Function in callback1.
     * Kinds 0 and 3 pass callback2 before callback1, so the callbacks reach the screen in the
     * order this constructor took them.
     */
    public MultiSwitchLambda(Object obj, Object obj2, Object obj3, Function1 function1, Function lambda, Function lambda2, Function lambda3, Function lambda4, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.callback2 = function1;
        this.callback1 = lambda;
        this.callback3 = lambda2;
        this.callback4 = lambda3;
        this.callback5 = lambda4;
    }

    /**
     * The untyped constructor stores its values in declaration order, which matches kinds 1 and 2
     * because they pass callback1 before callback2.
     */
    public MultiSwitchLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.callback1 = obj4;
        this.callback2 = obj5;
        this.callback3 = obj6;
        this.callback4 = obj7;
        this.callback5 = obj8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which composable gets restarted with the captured arguments
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                ((Integer) obj2).intValue();
                // Kind 0 passes a fixed 57 through c0.b_2.B, while every other kind passes 1.
                PlayerControlsKt.PlayerScreen((PlayerViewModel) this.target, (k0.b_2) this.arg1, (Function2) this.arg2, (Function1) this.callback2, (Function2) this.callback1, (Function1) this.callback3, (Function1) this.callback4, (Function1) this.callback5, composer, c0.b_2.B(57));
                return Unit.INSTANCE;
            case 1:
                c0.n composer2 = (c0.n) obj;
                ((Integer) obj2).intValue();
                UiHelpers.ScheduleRecordingPanel((NoEpg) this.target, (Function0) this.arg1, (Function0) this.arg2, (Function0) this.callback1, (Function0) this.callback2, (Function0) this.callback3, (Function0) this.callback4, (o0.m_2) this.callback5, composer2, c0.b_2.B(1));
                return Unit.INSTANCE;
            case 2:
                c0.n composer3 = (c0.n) obj;
                ((Integer) obj2).intValue();
                ComponentsKt.DetailHeader((o0.p_2) this.target, (o0.m_2) this.arg1, this.arg2, (String) this.callback1, (String) this.callback2, (String) this.callback3, (List) this.callback4, (List) this.callback5, composer3, c0.b_2.B(1));
                return Unit.INSTANCE;
            default:
                c0.n composer4 = (c0.n) obj;
                ((Integer) obj2).intValue();
                // Every kind other than 0, 1 and 2 lands here, with target, arg1 and arg2 cast to
                // String.
                UiSupport.ProfileEditScreen((String) this.target, (String) this.arg1, (String) this.arg2, (Function1) this.callback2, (Function0) this.callback1, (Function0) this.callback3, (Function0) this.callback4, (Function0) this.callback5, composer4, c0.b_2.B(1));
                return Unit.INSTANCE;
        }
    }
}
