/*
 * Composable restart callback that renders TvScreens.ActionsScreen from twelve stored values.
 * invoke receives the Composer and a changed-flags argument, recomputes the flags from the stored
 * ones and forwards each stored value in ActionsScreen's parameter order.
 */
package app.settings.ui;

import app.tv.util.TvScreens;

import kotlin.Unit;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import tiles.LoadNextTileContinuation;

/**
 * Re-runs TvScreens.ActionsScreen with exactly the arguments captured at construction.
 * Changing a field here changes what every later call of invoke renders.
 */
public final class PlaybackSetupAction implements Function2 {
    /**
     * invoke derives the flags it passes on from this stored value, not from its own second
     * argument.
     */
    public final int changed;
    public final ComposableLambdaImpl composableContent;
    public final Function2 content;
    public final LoadNextTileContinuation loadNextTile;
    public final String title;
    public final List items;
    public final Alignment alignment;
    public final Modifier modifier;
    public final Function0 onAction;
    public final String subtitle;
    public final Integer iconRes;
    public final int defaults;

    public PlaybackSetupAction(String title, List items, Alignment alignment, Modifier modifier, Function0 onAction, String subtitle, Integer iconRes, LoadNextTileContinuation loadNextTile, Function2 content, ComposableLambdaImpl composableContent, int changed, int defaults) {
        this.title = title;
        this.items = items;
        this.alignment = alignment;
        this.modifier = modifier;
        this.onAction = onAction;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.loadNextTile = loadNextTile;
        this.content = content;
        this.composableContent = composableContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The second argument is only null-checked by the getClass call above; its value is
        // ignored. Bit 0 is set on the stored flags before RecomposeScopeImplKt.updateChangedFlags
        // adjusts them, so with changed 0 the input is 1.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableLambdaImpl composableLambdaImpl = this.composableContent;
        int defaults = this.defaults;
        // The composer and updated flags follow the stored values; the order must match
        // ActionsScreen's signature, since swapping title and subtitle, both Strings, would still
        // compile.
        TvScreens.ActionsScreen(this.title, this.items, this.alignment, this.modifier, this.onAction, this.subtitle, this.iconRes, this.loadNextTile, this.content, composableLambdaImpl, composer, updatedFlags, defaults);
        return Unit.INSTANCE;
    }
}
