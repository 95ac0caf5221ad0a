/*
 * Wraps a no-argument action and an integer case selector so that they can be passed around as a
 * single Function0. invoke runs the wrapped action at most once. Case 1 returns the action's own
 * result. Every other case throws away that result and returns Unit. Only case 11 checks for a
 * null action.
 */
package app.dispatch3;

import kotlin.Unit;

import android.content.Intent;

import net.soldenia.androidtv.ui.player.PlayerErrorView;
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView;

public final class IndexedActionRunner implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Chooses the branch in invoke. Values outside 0 to 14 go to the default branch, which behaves
     * the same as the plain numbered cases.
     */
    public final int index;
    /**
     * Stored as a raw Function0, so any lambda is accepted. It is never null-checked except in
     * case 11.
     */
    public final kotlin.jvm.functions.Function0 action;

    public IndexedActionRunner(int index, kotlin.jvm.functions.Function0 action) {
        this.index = index;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 action = this.action;
        switch (this.index) {
            case 0:
                Intent intent = PlayerErrorView.defaultIntent;
                action.invoke();
                return unit;
            case 1:
                // This is the only branch that returns the action's value instead of Unit. A
                // caller that reads the result gets a real value only when index is 1.
                return action.invoke();
            case 2:
                action.invoke();
                return unit;
            case 3:
                action.invoke();
                return unit;
            case 4:
                action.invoke();
                return unit;
            case 5:
                action.invoke();
                return unit;
            case 6:
                action.invoke();
                return unit;
            case 7:
                action.invoke();
                return unit;
            case 8:
                action.invoke();
                return unit;
            case 9:
                action.invoke();
                return unit;
            case 10:
                action.invoke();
                return unit;
            case 11:
                // With a null action, case 11 returns Unit without running anything. Every other
                // branch would throw NullPointerException when it calls invoke on null.
                if (action == null) {
                    return unit;
                }
                action.invoke();
                return unit;
            case 12:
                action.invoke();
                return unit;
            case 13:
                action.invoke();
                return unit;
            case 14:
                int i2 = EmptyContentComposeView.defaultIndex;
                action.invoke();
                return unit;
            default:
                action.invoke();
                return unit;
        }
    }
}
