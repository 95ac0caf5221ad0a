/*
 * Stores the arguments of one ButtonsRow call so Compose can repeat the call when its restart
 * scope fires. These are two modifiers, a value, item and label lists, a nullable selected index
 * and two content lambdas.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#ButtonsRow}.
 */
public final class SelectionRowContent implements Function2 {
    public final Modifier modifier;
    public final Modifier buttonModifier;
    public final Object value;
    public final List items;
    public final List labels;
    public final Integer selectedIndex;
    public final Function2 leadingContent;
    public final Function2 content;
    public final int changed;
    public final int defaultMask;

    /**
     * Every argument is kept by reference in the order given, and neither list is copied, so the
     * rerun sees their contents as they are at that time.
     */
    public SelectionRowContent(Modifier modifier, Modifier buttonModifier, Object value, List items, List labels, Integer selectedIndex, Function2 leadingContent, Function2 content, int changed, int defaultMask) {
        this.modifier = modifier;
        this.buttonModifier = buttonModifier;
        this.value = value;
        this.items = items;
        this.labels = labels;
        this.selectedIndex = selectedIndex;
        this.leadingContent = leadingContent;
        this.content = content;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The composer's own changed value is only cast-checked. The stored mask plus the low
        // force bit goes to ButtonsRow so it reruns instead of skipping, and defaultMask is passed
        // back as captured.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function2 function2 = this.content;
        int mask = this.defaultMask;
        ComponentsKt.ButtonsRow(this.modifier, this.buttonModifier, this.value, this.items, this.labels, this.selectedIndex, this.leadingContent, function2, composer, flags, mask);
        return Unit.INSTANCE;
    }
}
