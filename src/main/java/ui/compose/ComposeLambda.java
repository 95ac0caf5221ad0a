/*
 * Compose content lambda taking a Composer and an Integer change mask. The int kind picks which
 * composable it emits from the four stored values. Kind 0 forwards a Modifier.Companion, the flag
 * and two callbacks to B1_2.i. Kind 1 draws a ChannelItem for a channel. Any other kind, which the
 * four-argument constructor always sets, draws a pill-shaped MediaButton. The meaning of first,
 * second and third depends on kind, and they are cast to match, so a mismatched constructor call
 * fails with ClassCastException.
 */
package ui.compose;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.badge.MediaComposablesKt;
import app.badge2.AdaptiveXXLargeSize;
import app.channels2.UiPlayerChannelData;
import app.dispatch3.LazyValueFactory;

import app.common.AbstractDecoder;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.google.android.gms.internal.measurement.B1_2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
public final class ComposeLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    public ComposeLambda(Object first, boolean flag, Function1 second, Object third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    /**
     * Always kind 2, which reaches the default branch. Here second holds the button text instead
     * of a Function1.
     */
    public ComposeLambda(Modifier first, String second, boolean flag, MutableInteractionSource third) {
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
                Composer c = (Composer) o;
                ((Integer) o2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 function1 = (Function1) second;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) third;
                Modifier.Companion alignment = (Modifier.Companion) first;
                B1_2.i(alignment, this.flag, function1, function0, c, changed);
                return unit;
            }
            case 1: {
                Composer c = (Composer) o;
                ((Integer) o2).getClass();
                int flag = RecomposeScopeImplKt.updateChangedFlags(9);
                Function1 click = (Function1) second;
                Modifier modifier = (Modifier) third;
                UiPlayerChannelData data = (UiPlayerChannelData) first;
                AbstractDecoder.ChannelItem(data, this.flag, click, modifier, c, flag);
                return unit;
            }
            default: {
                Composer composer = (Composer) o;
                int changed = ((Integer) o2).intValue();
                // Example: with changed = 2, (2 & 3) == 2, so the body runs only if the composer
                // cannot skip. With changed = 0 it always runs.
                if (composer.shouldExecute((changed & 3) != 2, 1 & changed)) {
                    // Reuses the remembered click lambda, creating it on first composition
                    Object current = composer.rememberedValue();
                    // Reuses the remembered click callback, so recompositions pass the same
                    // instance and it is created only on the first composition.
                    if (current == Composer.Companion.getEmpty()) {
                        current = new LazyValueFactory(14);
                        composer.updateRememberedValue(current);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) current;
                    RoundedCornerShape shape = RoundedCornerShapeKt.getCircleShape();
                    CornerSize rounded = CornerSizeKt.CornerSize(50);
                    // CornerSize(50) is a percentage, so 50% on all four corners rounds the button
                    // fully. These corners are what the button receives.
                    RoundedCornerShape corners = new RoundedCornerShape(rounded, rounded, rounded, rounded);
                    AdaptiveXXLargeSize size = AdaptiveXXLargeSize.instance;
                    ComposableLambda lambda = app.ui.compose2.ComposableSingletons.lambda;
                    boolean infiniteTransition = this.flag;
                    String text = (String) second;
                    // The same text serves as both the visible label and the description argument.
                    String description = text.toString();
                    MutableInteractionSource source = (MutableInteractionSource) third;
                    Modifier modifier = (Modifier) first;
                    // The incoming change mask is not forwarded. The trailing integer arguments
                    // are fixed.
                    MediaComposablesKt.MediaButton(function0, modifier, corners, size, text, true, false, infiniteTransition, false, false, source, null, lambda, 0.0f, description, 0, composer, 102436870, 432, 41472);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
