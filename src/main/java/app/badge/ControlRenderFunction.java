package app.badge;

import Wa.CoroutineScope;
import app.badge2.ComponentsKt;
import app.player3.ControlsCallback;
import app.programs.ContentLambda;
import java.util.List;
import o9.Unit;

/**
 * One Function2 class for four list layouts. kind is fixed by the constructor that runs, and
 * invoke casts content, state and items back to that constructor's types.
 */
public final class ControlRenderFunction implements D9.Function2 {
    public final int kind;
    public final o0.p_2 colors;
    public final Object content;
    public final float size;
    public final Object items;
    public final int flags;
    public final Object state;

    /**
     * kind 0 calls ScrollableList, with state a D9.Function1 and items a k0.b_2.
     */
    public ControlRenderFunction(o0.p_2 colors, float size, o0.g_2 content, D9.Function1 state, k0.b_2 items, int flags) {
        this.kind = 0;
        this.colors = colors;
        this.size = size;
        this.content = content;
        this.state = state;
        this.items = items;
        this.flags = flags;
    }

    /**
     * kind 1 calls ContentList, with state holding the List.
     */
    public ControlRenderFunction(o0.p_2 colors, List state, o0.g_2 content, float size, k0.b_2 items, int flags) {
        this.kind = 1;
        this.colors = colors;
        this.state = state;
        this.content = content;
        this.size = size;
        this.items = items;
        this.flags = flags;
    }

    /**
     * kind 2 calls TwoPanelRow, with content a second o0.p_2 and state an o0.h_2.
     */
    public ControlRenderFunction(o0.p_2 colors, o0.p_2 content, float size, o0.h_2 state, k0.b_2 items, int flags) {
        this.kind = 2;
        this.colors = colors;
        this.content = content;
        this.size = size;
        this.state = state;
        this.items = items;
        this.flags = flags;
    }

    /**
     * kind 3 uses content as a CoroutineScope and state as an L.y_2, and items is the List given
     * to ContentLambda.
     */
    public ControlRenderFunction(o0.p_2 colors, CoroutineScope content, L.y_2 state, float size, List items, int flags) {
        this.kind = 3;
        this.colors = colors;
        this.content = content;
        this.state = state;
        this.size = size;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                // Cases 0 to 2 pass flags with its low bit set and ignore obj2.
                int changed = c0.b_2.B(this.flags | 1);
                k0.b_2 lambda = (k0.b_2) this.items;
                MediaComposablesKt.ScrollableList(this.colors, this.size, (o0.g_2) this.content, (D9.Function1) this.state, lambda, composer, changed);
                return Unit.INSTANCE;
            case 1:
                c0.n composer2 = (c0.n) obj;
                int changed2 = c0.b_2.B(this.flags | 1);
                k0.b_2 lambda2 = (k0.b_2) this.items;
                MediaComposablesKt.ContentList(this.colors, (List) this.state, (o0.g_2) this.content, this.size, lambda2, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                c0.n composer3 = (c0.n) obj;
                int changed3 = c0.b_2.B(this.flags | 1);
                k0.b_2 lambda3 = (k0.b_2) this.items;
                MediaComposablesKt.TwoPanelRow(this.colors, (o0.p_2) this.content, this.size, (o0.h_2) this.state, lambda3, composer3, changed3);
                return Unit.INSTANCE;
            default:
                c0.n composer4 = (c0.n) obj;
                // Unlike the other cases, this one reads the changed bits from obj2.
                int changed4 = (Integer) obj2;
                // When composer4.K returns false, the body is skipped and composer4.N is called
                // instead.
                if (composer4.K(1 & changed4, (changed4 & 3) != 2)) {
                    CoroutineScope coroutineScope = (CoroutineScope) this.content;
                    L.y_2 listState = (L.y_2) this.state;
                    boolean keyHandlerChanged = composer4.i(coroutineScope) | composer4.g(listState);
                    Object keyHandler = composer4.H();
                    c0.P_2 empty = c0.j_2.a;
                    // The handler is rebuilt and stored with e0 only when the scope or list state
                    // changed, or when H returned c0.j_2.a. Otherwise the stored instance is
                    // reused.
                    if (keyHandlerChanged || keyHandler == empty) {
                        keyHandler = new ControlsCallback(12, coroutineScope, listState);
                        composer4.e0(keyHandler);
                    }
                    o0.p_2 keyModifier = androidx.compose.ui.input.key.a_2.b(this.colors, (D9.Function1) keyHandler);
                    J.a_2 spacingDefault = J.i_2.a;
                    J.f_2 spacing = J.i_2.g(this.size);
                    List list = (List) this.items;
                    // The constant 2 checked here matches the 2 given to ContentLambda. Change
                    // both together.
                    boolean contentChanged = composer4.i(list) | composer4.e(this.flags) | composer4.e(2);
                    Object contentFactory = composer4.H();
                    if (contentChanged || contentFactory == empty) {
                        contentFactory = new ContentLambda(list, this.flags, 2);
                        composer4.e0(contentFactory);
                    }
                    // Only the modifier, list state, spacing and content factory are supplied. The
                    // remaining arguments are null, false or defaults.
                    ComponentsKt.SurfaceScaffold(keyModifier, listState, null, spacing, null, null, false, null, (D9.Function1) contentFactory, composer4, 0, 492);
                } else {
                    composer4.N();
                }
                return Unit.INSTANCE;
        }
    }
}
