package ui.compose;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.badge.MediaComposablesKt;
import app.badge2.AdaptiveXXLargeSize;
import app.channels2.UiPlayerChannelData;
import app.dispatch3.LazyValueFactory;

import app.common.AbstractDecoder;

import Q.e_2;
import Q.f_2;
import Q.g_2;

import c0.j_2;

import com.google.android.gms.internal.measurement.B1_2;

import composed.m_2;
import composed.p_2;

import kotlin.Unit;
/**
 * One Compose lambda shared by three call sites; kind picks the composable and how first, second
 * and third are cast.
 */
public final class ComposeLambda implements n {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    /**
     * The int before kind is ignored; this constructor serves kinds 0 and 1.
     */
    public ComposeLambda(Object first, boolean flag, Function1 second, Object third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    /**
     * This constructor always builds kind 2, the media button, with second as its text.
     */
    public ComposeLambda(p_2 first, String second, boolean flag, H.k_2 third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0: {
                c0.n c = (c0.n) o;
                ((Integer) o2).getClass();
                int changed = c0.b_2.B(1);
                Function1 function1 = (Function1) second;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) third;
                m_2 alignment = (m_2) first;
                B1_2.i(alignment, this.flag, function1, function0, c, changed);
                return unit;
            }
            case 1: {
                c0.n c = (c0.n) o;
                ((Integer) o2).getClass();
                int flag = c0.b_2.B(9);
                Function1 click = (Function1) second;
                p_2 modifier = (p_2) third;
                UiPlayerChannelData data = (UiPlayerChannelData) first;
                AbstractDecoder.ChannelItem(data, this.flag, click, modifier, c, flag);
                return unit;
            }
            default: {
                c0.n composer = (c0.n) o;
                int changed = ((Integer) o2).intValue();
                // Bit 0 of changed and its low two bits decide whether the button is built or the
                // else branch runs instead.
                if (composer.K(1 & changed, (changed & 3) != 2)) {
                    // Reuses the remembered click lambda, creating it on first composition
                    Object current = composer.H();
                    if (current == j_2.a) {
                        current = new LazyValueFactory(14);
                        composer.e0(current);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) current;
                    f_2 shape = g_2.a;
                    e_2 rounded = new e_2(50);
                    // All four corners use the same value, so the shape is symmetric.
                    f_2 corners = new f_2(rounded, rounded, rounded, rounded);
                    AdaptiveXXLargeSize size = AdaptiveXXLargeSize.instance;
                    k0.b_2 lambda = app.ui.compose2.ComposableSingletons.lambda;
                    boolean infiniteTransition = this.flag;
                    String text = (String) second;
                    // The description is the same string as the visible text; a non-String second
                    // fails the cast above.
                    String description = text.toString();
                    H.k_2 source = (H.k_2) third;
                    p_2 modifier = (p_2) first;
                    MediaComposablesKt.MediaButton(function0, modifier, corners, size, text, true, false, infiniteTransition, false, false, source, null, lambda, 0.0f, description, 0, composer, 102436870, 432, 41472);
                } else {
                    composer.N();
                }
                return unit;
            }
        }
    }
}
