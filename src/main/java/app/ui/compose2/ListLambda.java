package app.ui.compose2;

import D9.k_2;
import D9.n;

import J.I_2;

import app.geometry2.FloatPair;
import app.util2.ViewDragCallback;

import java.util.ArrayList;

import composed.p_2;

import o9.A_2;

/**
 * Replays FadingEdgeRow with the captured arguments and the composer from the first argument.
 */
public final class ListLambda implements n {
    public final p_2 modifier;
    public final ArrayList items;
    public final I_2 listState;
    public final float spacing;
    public final float padding;
    public final FloatPair onItemClick;
    public final k_2 content;

    public ListLambda(p_2 modifier, ArrayList arrayList, I_2 paddingValues, float f, float f2, FloatPair floatPair, k_2 function1, int i) {
        this.modifier = modifier;
        this.items = arrayList;
        this.listState = paddingValues;
        this.spacing = f;
        this.padding = f2;
        this.onItemClick = floatPair;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The constructor's last int is not stored; this fixed constant is passed on every call.
        int iB = c0.b_2.B(224257);
        ViewDragCallback.FadingEdgeRow(this.modifier, this.items, this.listState, this.spacing, this.padding, this.onItemClick, this.content, (c0.n) obj, iB);
        return A_2.a;
    }
}
