/*
 * Captures the arguments of SwitchComponent.SwitchThumb so that a switch thumb can be drawn again
 * later with the same checked state, colours, animation state, interaction source, shape and
 * offset. invoke casts its first argument to a Composer and checks the boxed second argument for
 * null. It then forwards each stored value in constructor order, plus the stored changed flags
 * with the lowest bit set.
 */
package app.badge;

public final class CardLambda implements kotlin.jvm.functions.Function2 {
    public final ButtonColors colors;
    public final androidx.compose.animation.core.AnimationState animationState;
    public final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource;
    public final androidx.compose.foundation.shape.RoundedCornerShape shape;
    public final float offset;
    /**
     * Changed flags from the original call. Bit 0 is forced on at invoke before they go through
     * updateChangedFlags.
     */
    public final int changed;
    public final boolean checked;
    public final boolean enabled;

    public CardLambda(boolean checked, boolean enabled, ButtonColors buttonColors, androidx.compose.animation.core.AnimationState animationState, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, androidx.compose.foundation.shape.RoundedCornerShape shape, float offset, int changed) {
        float thumbStart = SwitchComponent.thumbStart;
        float thumbStartAgain = SwitchComponent.thumbStart;
        this.checked = checked;
        this.enabled = enabled;
        this.colors = buttonColors;
        this.animationState = animationState;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.offset = offset;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.changed;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        float thumbStart = SwitchComponent.thumbStart;
        float thumbStartAgain = SwitchComponent.thumbStart;
        SwitchComponent.SwitchThumb(this.checked, this.enabled, this.colors, this.animationState, this.interactionSource, this.shape, this.offset, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
