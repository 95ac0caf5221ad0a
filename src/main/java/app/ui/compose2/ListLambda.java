/*
 * Restart lambda that calls ViewDragCallback.FadingEdgeRow again with its captured modifier, list,
 * padding values, two floats, FloatPair and content function. The constructor's last int is not
 * stored.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;

import app.geometry2.FloatPair;
import app.util2.ViewDragCallback;

import java.util.ArrayList;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ListLambda implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final ArrayList items;
    public final PaddingValues listState;
    public final float spacing;
    public final float padding;
    public final FloatPair onItemClick;
    public final Function1 content;

    public ListLambda(Modifier modifier, ArrayList arrayList, PaddingValues paddingValues, float f, float f2, FloatPair floatPair, Function1 function1, int i) {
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
        // A constant takes the place of a stored change mask, so every restart passes the same
        // flags whatever the first caller passed, and the composable receives fixed knowledge
        // about its arguments.
        int iB = RecomposeScopeImplKt.updateChangedFlags(224257);
        ViewDragCallback.FadingEdgeRow(this.modifier, this.items, this.listState, this.spacing, this.padding, this.onItemClick, this.content, (Composer) obj, iB);
        return Unit.INSTANCE;
    }
}
