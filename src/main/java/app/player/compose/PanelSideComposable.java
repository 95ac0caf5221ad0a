/*
 * Restart function for PlayerPanelsKt.layoutPanels. It holds one call's width, height, panel side,
 * three composable lambdas, modifier and changed flags, and replays that call with the Composer
 * that Compose passes in.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.soldenia.core.model.player.v2.PanelSide;

public final class PanelSideComposable implements Function2 {
    public final float width,height;
    public final PanelSide side;
    /**
     * The three lambdas go to layoutPanels in the order the constructor received them, after
     * width, height and side.
     */
    public final ComposableLambdaImpl modifier,enter,exit;
	public final Modifier style;
    public final int flags;

    public PanelSideComposable(float f, float f2, PanelSide panelSide, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, ComposableLambdaImpl composableLambdaImpl3, Modifier modifier, int i) {
        width = f;
        height = f2;
        side = panelSide;
        this.modifier = composableLambdaImpl;
        enter = composableLambdaImpl2;
        exit = composableLambdaImpl3;
        style = modifier;
        flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // flags gets its low bit set before updateChangedFlags; for example, a stored 0 is passed
        // as updateChangedFlags(1).
        PlayerPanelsKt.layoutPanels(width, height, side, this.modifier, enter, exit, style, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
