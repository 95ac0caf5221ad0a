package app.badge;

/**
 * Keeps the SwitchThumb arguments so the thumb can be redrawn with the same values.
 */
public final class CardLambda implements D9.n {
    public final ButtonColors colors;
    public final C.m_2 animationState;
    public final H.k_2 interactionSource;
    public final Q.f_2 shape;
    public final float offset;
    public final int changed;
    public final boolean checked;
    public final boolean enabled;

    public CardLambda(boolean checked, boolean enabled, ButtonColors buttonColors, C.m_2 animationState, H.k_2 interactionSource, Q.f_2 shape, float offset, int changed) {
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
        c0.n composer = (c0.n) composerArg;
        ((Integer) changedArg).getClass();
        float thumbStart = SwitchComponent.thumbStart;
        float thumbStartAgain = SwitchComponent.thumbStart;
        // checked and enabled are adjacent booleans, so swapping them would still compile; keep
        // the order of SwitchThumb. changed gets its low bit set, so 2 becomes 3.
        SwitchComponent.SwitchThumb(this.checked, this.enabled, this.colors, this.animationState, this.interactionSource, this.shape, this.offset, composer, c0.b_2.B(changed | 1));
        return o9.A_2.a;
    }
}
