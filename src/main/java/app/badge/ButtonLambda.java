/*
 * A Compose callback that redraws one control from the arguments it captured, when it is invoked
 * with a Composer. kind picks the target: 0 calls ToggleComposables.drawSelectable, 1 calls
 * ComposeAnimatedFillButtonView.renderText, and any other value calls
 * ComposeButtonView.renderText. The first constructor always sets kind 0 and the second takes kind
 * from the caller, so the runtime types of the fields depend on which constructor ran. invoke
 * passes on the stored changed flags with the lowest bit set, through updateChangedFlags, and
 * returns Unit.
 */
package app.badge;

import compose.views.TextComposeView;

import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView;

public final class ButtonLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean enabled;
    /**
     * These fields are untyped because their content depends on kind. For kind 0, modifier holds a
     * SliderState and action holds an androidx.compose.ui.Modifier.
     */
    public final Object modifier;
    public final Object text;
    public final Object action;
    /**
     * Receiver of the call: a ToggleComposables for kind 0, otherwise a TextComposeView. invoke
     * casts that view to ComposeAnimatedFillButtonView for kind 1 or to ComposeButtonView for any
     * other kind, so an instance of the wrong class fails with ClassCastException.
     */
    public final Object view;
    /**
     * Compose changed flags captured at construction; invoke sends these to the callee, not its
     * own second argument.
     */
    public final int changed;

    public ButtonLambda(ToggleComposables toggleComposables, SliderState sliderState, f3.u_2 textValue, androidx.compose.ui.Modifier alignment, boolean enabled, int changed) {
        this.kind = 0;
        this.view = toggleComposables;
        this.modifier = sliderState;
        this.text = textValue;
        this.action = alignment;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Kind 0 must not be passed here, because invoke would then cast view to ToggleComposables.
     */
    public ButtonLambda(TextComposeView textComposeView, androidx.compose.ui.Modifier modifier, CharSequence charSequence, boolean enabled, kotlin.jvm.functions.Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.view = textComposeView;
        this.modifier = modifier;
        this.text = charSequence;
        this.enabled = enabled;
        this.action = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.changed;
        Object action = this.action;
        Object text = this.text;
        Object view = this.view;
        Object modifier = this.modifier;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        boolean enabled = this.enabled;
        switch (kind) {
            // changedArg is only checked for null by the unboxing call in each branch; every
            // callee receives the stored changed value instead.
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                ((ToggleComposables) view).drawSelectable((SliderState) modifier, (f3.u_2) text, (androidx.compose.ui.Modifier) action, enabled, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int defaultState = ComposeAnimatedFillButtonView.DEFAULT_STATE;
                ((ComposeAnimatedFillButtonView) view).renderText((androidx.compose.ui.Modifier) modifier, (CharSequence) text, enabled, (kotlin.jvm.functions.Function0) action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int defaultStyleId = ComposeButtonView.DEFAULT_STYLE_ID;
                ((ComposeButtonView) view).renderText((androidx.compose.ui.Modifier) modifier, (CharSequence) text, enabled, (kotlin.jvm.functions.Function0) action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
