/*
 * Restart function for PlayerPanelsKt.showPanels. It stores the eleven arguments of one call and,
 * given a Composer, replays that call with its changed flags marked.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import composed.m_2;

import net.soldenia.core.model.player.v2.UiPanel;

public final class PlayerPanelComposable implements Function2 {
    public final UiPanel uiPanel;
    public final Function2 content;
    public final Function2 footer;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onFocus,onBlur;
    public final ComposableLambdaImpl state,headerState;
    public final m_2 style;
    public final int flags;

	/**
	 * Arguments are stored and passed on to showPanels in the same order, and the final int is
	 * kept as the changed flags.
	 */
	public PlayerPanelComposable(ComposableLambdaImpl composableLambdaImpl, Function2 function2, Function2 function22, Function1 function1, Function1 function12, Function0 function0, Function0 function02, UiPanel uiPanel, ComposableLambdaImpl composableLambdaImpl2, m_2 alignment, int i) {
        state = composableLambdaImpl;
        content = function2;
        footer = function22;
        onClick = function1;
        onLongClick = function12;
        onFocus = function0;
        onBlur = function02;
        this.uiPanel = uiPanel;
        headerState = composableLambdaImpl2;
        style = alignment;
        flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // flags gets its low bit set before updateChangedFlags, so a stored 2 goes in as 3.
        PlayerPanelsKt.showPanels(state, content, footer, onClick, onLongClick, onFocus, onBlur, uiPanel, headerState, style, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
