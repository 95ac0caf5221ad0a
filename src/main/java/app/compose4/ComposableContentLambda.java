/*
 * Wraps a stored composable content lambda as a two-argument Compose function that draws the
 * content inside a BorderedBox for a given view id. When invoked with a Composer and an integer of
 * flags, it either emits the box or skips the group.
 */
package app.compose4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.badge.MediaComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final ComposableLambdaImpl $content;
    public final long $viewId;

    public ComposableContentLambda(long j, ComposableLambdaImpl composableLambdaImpl) {
        this.$content = composableLambdaImpl;
        this.$viewId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The first argument is false only when the two low bits of the flags equal 2: flags 6
        // give 6 & 3 = 2, so false, while flags 3 give true. The lowest bit is passed separately.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MediaComposablesKt.BorderedBox(null, null, this.$viewId, 0L, null, null, false, this.$content, composer, 0, 123);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
