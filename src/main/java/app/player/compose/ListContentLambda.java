/*
 * Captures a list, an o0.p_2 value and an int, then draws either thumbnails or a button row with
 * them when called with a composer.
 */
package app.player.compose;

import app.programs.ProgramComposablesKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

public final class ListContentLambda implements Function2 {
    public final int kind;
    public final List items;
    public final o0.p_2 stateFlow;
    public final int index;

    /**
     * The two constructors differ only in parameter order, and that order sets the kind: list
     * first gives 0, and o0.p_2 first gives 1.
     */
    public ListContentLambda(List list, o0.p_2 modifier, int i) {
        this.kind = 0;
        this.items = list;
        this.stateFlow = modifier;
        this.index = i;
    }

    public ListContentLambda(o0.p_2 modifier, List list, int i) {
        this.kind = 1;
        this.stateFlow = modifier;
        this.items = list;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The lowest bit of index is set before it goes to c0.b_2.B, so a captured 6 is
                // passed as 7 while 7 stays 7.
                ThumbnailComposables.showThumbnails(c0.b_2.B(this.index | 1), composer, this.items, this.stateFlow);
                return Unit.INSTANCE;
            default:
                ProgramComposablesKt.ButtonRow(c0.b_2.B(this.index | 1), composer, this.items, this.stateFlow);
                return Unit.INSTANCE;
        }
    }
}
