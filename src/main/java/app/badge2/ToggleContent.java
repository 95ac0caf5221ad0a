/*
 * Captures every argument of one SnackbarMessage call so Compose can rerun it on restart. These
 * are two callbacks, the text, a long duration, visibility and dismiss flags, a modifier, a shape,
 * three fixed-type button presets and two Function3 content slots. Because SnackbarMessage takes
 * two changed masks, both are stored and refreshed on each replay.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#SnackbarMessage}.
 */
public final class ToggleContent implements Function2 {
    /**
     * The three style fields are typed as AdaptiveLargeSize, AdaptiveMediumSize and
     * AdaptiveXLargeSize, so no other AnimatedButtonStyle preset can be captured here. The Large
     * one sits in the field named animatedButtonStyle.
     */
    public final AdaptiveLargeSize animatedButtonStyle;
    public final boolean visible;
    public final boolean dismissible;
    public final AdaptiveMediumSize mediumStyle;
    public final RoundedCornerShape shape;
    public final Modifier modifier;
    public final long duration;
    public final Function3 actionContent;
    public final Function3 dismissContent;
    public final int changed;
    public final int changed1;
    public final int defaultMask;
    public final Function0 onAction;
    public final Function0 onDismiss;
    public final AdaptiveXLargeSize xLargeStyle;
    public final CharSequence text;

    /**
     * The constructor's argument order matches SnackbarMessage's parameter order, so invoke passes
     * the fields back in the same sequence.
     */
    public ToggleContent(Function0 function0, Function0 function02, CharSequence charSequence, long duration, boolean visible, Modifier modifier, RoundedCornerShape cornerShape, AdaptiveMediumSize adaptiveMediumSize, AdaptiveLargeSize adaptiveLargeSize, AdaptiveXLargeSize adaptiveXLargeSize, boolean dismissible, Function3 callback3, Function3 callback32, int changed, int changed1, int defaultMask) {
        this.onAction = function0;
        this.onDismiss = function02;
        this.text = charSequence;
        this.duration = duration;
        this.visible = visible;
        this.modifier = modifier;
        this.shape = cornerShape;
        this.mediumStyle = adaptiveMediumSize;
        this.animatedButtonStyle = adaptiveLargeSize;
        this.xLargeStyle = adaptiveXLargeSize;
        this.dismissible = dismissible;
        this.actionContent = callback3;
        this.dismissContent = callback32;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first mask gets the low force bit before updateChangedFlags. changed1 is
        // refreshed as stored, so the force request travels in the first mask alone.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function3 dismissContent = this.dismissContent;
        int mask = this.defaultMask;
        // defaultMask goes back unchanged as the last argument, after the two refreshed masks.
        ComponentsKt.SnackbarMessage(this.onAction, this.onDismiss, this.text, this.duration, this.visible, this.modifier, this.shape, this.mediumStyle, this.animatedButtonStyle, this.xLargeStyle, this.dismissible, this.actionContent, dismissContent, composer, flags, flags1, mask);
        return Unit.INSTANCE;
    }
}
