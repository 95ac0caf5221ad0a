/*
 * Redraws a container around composable content: kind 0 calls MediaComposablesKt.ViewHost, and any
 * other kind calls ComponentsKt.ClickableContainer, both with the stored modifier and content. The
 * changed flags from construction are passed on with the lowest bit set; the int given to invoke
 * is only checked for null.
 */
package app.badge;

import app.badge2.ComponentsKt;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Only 0 is told apart; every other value takes the ClickableContainer branch.
     */
    public final int kind;
    public final int changed;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;

    public ContentLambda(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                MediaComposablesKt.ViewHost(this.modifier, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ComponentsKt.ClickableContainer(this.modifier, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
