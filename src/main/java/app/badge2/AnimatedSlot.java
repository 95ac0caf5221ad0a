/*
 * Builds a composable that animates a progress value between 0 and 1 as a boolean flips. It hands
 * that value, two remembered state holders and the two slot lambdas to
 * ViewDragCallback.ConstraintContainer. The slot lambdas reach the container only inside a
 * PromotedContentLayout, which holds the same state and stateRef objects the container receives,
 * so both share them. The static startSpec and endSpec are built once at class load and reused on
 * every call. A restart block keeps the arguments so Compose can rerun the call when its scope is
 * invalidated.
 */
package app.badge2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.d_2;
import animation.AnimatableFloat;
import animation.AnimationOps;
import app.compose.RestartBlock;
import app.util2.ViewDragCallback;
import composable.ComposableLambdaFactory;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import refs.MutableStateRef;
import runtime.ColorState;
import androidx.compose.runtime.Composer;
import runtime.ComposerDefaults;
import runtime.EmptyMarker;
import androidx.compose.runtime.MutableState;
import runtime.ScopeUpdate;
import transition.ItemState;
import transition.TransitionSpec;
import transition.TransitionState;

/**
 * Animates between two composable slots, driven by a boolean flag.
 */
public abstract class AnimatedSlot {
    public static final TransitionSpec startSpec;
    public static final TransitionSpec endSpec;

    public static final void AnimatedContent(boolean flag, ComposableLambdaImpl contentA, ComposableLambdaImpl contentB, Composer composer, int changed) {
        composer.startRestartGroup(388108353);
        // Adds 4 to the caller's mask when the composer reports that flag changed, and 2
        // otherwise.
        int flags = changed | (composer.changed(flag) ? 4 : 2);
        // The body runs unless the masked bits equal exactly 146 with bit 0 clear. For example,
        // changed 144 with flag unchanged gives 146 and skips, while changed 0 gives 2 and runs.
        if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            // The target is 1.0 for true and 0.0 for false. The returned state's current value is
            // read on every composition, so progress takes the values in between while the tween
            // runs.
            float progress = ((Number)
                    AnimatableFloat.animateAsState(flag ? 1.0f : 0.0f, AnimationOps.tween(500, null, 6),
                            null, null, composer, 48, 28).getValue()).floatValue();

            FillElement fill = d_2.c;

            // Compose matches remembered slots by their position in call order. These two remember
            // blocks must therefore keep their order and stay unconditional, or each would read
            // the other's object.
            Object rememberedState = composer.rememberedValue();
            if (rememberedState == ComposerDefaults.EMPTY) {
                rememberedState = new ColorState(Unit.INSTANCE,
                        EmptyMarker.STATE_POLICY);
                composer.updateRememberedValue(rememberedState);
            }
            MutableState state = (MutableState) rememberedState;

            Object currentValue = composer.rememberedValue();
            if (currentValue == ComposerDefaults.EMPTY) {
                // A fresh ref starts at ItemState.Unknown, and later compositions get back this
                // same ref object rather than a new one.
                currentValue = new MutableStateRef();
                ((MutableStateRef) currentValue).value = ItemState.Unknown;
                composer.updateRememberedValue(currentValue);
            }
            MutableStateRef stateRef = (MutableStateRef) currentValue;

            ComposableLambdaImpl lambda =
                    ComposableLambdaFactory.create(284503157, composer,
                            new PromotedContentLayout(state, TransitionState.INSTANCE, stateRef, contentA, contentB));
            ViewDragCallback.ConstraintContainer(
                    startSpec, endSpec,
                    progress, fill, state, stateRef,
                    TransitionState.INSTANCE, lambda,
                    composer, 805330998);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a RestartBlock holding the original flag, both slots and the mask,
        // so a later recomposition reruns this call with them.
        ScopeUpdate composeScopeUpdate = composer.endRestartGroup();
        if (composeScopeUpdate != null) {
            composeScopeUpdate.block =
                    new RestartBlock(flag, contentA, contentB, changed, 7);
        }
    }

    static {
        ComposeLambdaDispatcher composelambdadispatcher = new ComposeLambdaDispatcher(0);
        startSpec = new TransitionSpec(composelambdadispatcher);
        ComposeLambdaDispatcher composelambdadispatcher1 = new ComposeLambdaDispatcher(1);
        endSpec = new TransitionSpec(composelambdadispatcher1);
    }
}
