/*
 * Compose callback with four layouts chosen by constructor. Kinds 0–2 replay ScrollableList,
 * ContentList or TwoPanelRow with the captured values. Kind 3 builds a key-aware SurfaceScaffold
 * itself, remembering a key handler and a content factory in the composer's slots. The content,
 * items and state fields are typed Object and reinterpreted per kind, so invoke must cast them to
 * the types the matching constructor stored.
 */
package app.badge;

import kotlinx.coroutines.CoroutineScope;
import app.badge2.ComponentsKt;
import app.player3.ControlsCallback;
import app.programs.ContentLambda;
import java.util.List;
import kotlin.Unit;

public final class ControlRenderFunction implements kotlin.jvm.functions.Function2 {
    /**
     * Set only by the constructor: 0 ScrollableList, 1 ContentList, 2 TwoPanelRow, 3
     * SurfaceScaffold.
     */
    public final int kind;
    public final androidx.compose.ui.Modifier colors;
    public final Object content;
    public final float size;
    /**
     * The composable lambda for kinds 0–2, but the List given to ContentLambda for kind 3.
     */
    public final Object items;
    public final int flags;
    /**
     * Holds a Function1, a List, a horizontal Alignment or a LazyListState, depending on kind.
     */
    public final Object state;

    /**
     * kind 0 calls ScrollableList, with state a kotlin.jvm.functions.Function1 and items a androidx.compose.runtime.internal.ComposableLambdaImpl.
     */
    public ControlRenderFunction(androidx.compose.ui.Modifier colors, float size, androidx.compose.ui.Alignment.Vertical content, kotlin.jvm.functions.Function1 state, androidx.compose.runtime.internal.ComposableLambdaImpl items, int flags) {
        this.kind = 0;
        this.colors = colors;
        this.size = size;
        this.content = content;
        this.state = state;
        this.items = items;
        this.flags = flags;
    }

    /**
     * Kind 1 calls ContentList, with state the List and content the vertical alignment.
     */
    public ControlRenderFunction(androidx.compose.ui.Modifier colors, List state, androidx.compose.ui.Alignment.Vertical content, float size, androidx.compose.runtime.internal.ComposableLambdaImpl items, int flags) {
        this.kind = 1;
        this.colors = colors;
        this.state = state;
        this.content = content;
        this.size = size;
        this.items = items;
        this.flags = flags;
    }

    /**
     * kind 2 calls TwoPanelRow, with content a second androidx.compose.ui.Modifier and state an androidx.compose.ui.Alignment.Horizontal.
     */
    public ControlRenderFunction(androidx.compose.ui.Modifier colors, androidx.compose.ui.Modifier content, float size, androidx.compose.ui.Alignment.Horizontal state, androidx.compose.runtime.internal.ComposableLambdaImpl items, int flags) {
        this.kind = 2;
        this.colors = colors;
        this.content = content;
        this.size = size;
        this.state = state;
        this.items = items;
        this.flags = flags;
    }

    /**
     * kind 3 uses content as a CoroutineScope and state as an LazyListState, and items is the List given
     * to ContentLambda.
     */
    public ControlRenderFunction(androidx.compose.ui.Modifier colors, CoroutineScope content, androidx.compose.foundation.lazy.LazyListState state, float size, List items, int flags) {
        this.kind = 3;
        this.colors = colors;
        this.content = content;
        this.state = state;
        this.size = size;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Kinds 0–2 all set bit 0 of the captured flags before updateChangedFlags.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                androidx.compose.runtime.internal.ComposableLambdaImpl lambda = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.items;
                MediaComposablesKt.ScrollableList(this.colors, this.size, (androidx.compose.ui.Alignment.Vertical) this.content, (kotlin.jvm.functions.Function1) this.state, lambda, composer, changed);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                androidx.compose.runtime.internal.ComposableLambdaImpl lambda2 = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.items;
                MediaComposablesKt.ContentList(this.colors, (List) this.state, (androidx.compose.ui.Alignment.Vertical) this.content, this.size, lambda2, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                androidx.compose.runtime.internal.ComposableLambdaImpl lambda3 = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.items;
                MediaComposablesKt.TwoPanelRow(this.colors, (androidx.compose.ui.Modifier) this.content, this.size, (androidx.compose.ui.Alignment.Horizontal) this.state, lambda3, composer3, changed3);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                // Only kind 3 reads the second invoke argument as the incoming changed mask.
                int changed4 = (Integer) obj2;
                // When shouldExecute returns false, the body is skipped and skipToGroupEnd is
                // called instead.
                if (composer4.shouldExecute((changed4 & 3) != 2, 1 & changed4)) {
                    CoroutineScope coroutineScope = (CoroutineScope) this.content;
                    androidx.compose.foundation.lazy.LazyListState listState = (androidx.compose.foundation.lazy.LazyListState) this.state;
                    // The non-short-circuit | makes both checks run on every pass, so the composer
                    // sees the same calls in the same order each time.
                    boolean keyHandlerChanged = composer4.changedInstance(coroutineScope) | composer4.changed(listState);
                    // Reads the slot only after the change checks, and compares it to the
                    // composer's empty marker to detect the first composition.
                    Object keyHandler = composer4.rememberedValue();
                    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // The handler is rebuilt and stored only when the scope or list state changed,
                    // or when the slot is still empty. Otherwise the stored instance is reused.
                    if (keyHandlerChanged || keyHandler == empty) {
                        keyHandler = new ControlsCallback(12, coroutineScope, listState);
                        composer4.updateRememberedValue(keyHandler);
                    }
                    // The remembered handler is attached as a key-event listener on the captured
                    // colors modifier.
                    androidx.compose.ui.Modifier keyModifier = androidx.compose.ui.input.key.KeyInputModifierKt.onKeyEvent(this.colors, (kotlin.jvm.functions.Function1) keyHandler);
                    androidx.compose.foundation.layout.Arrangement.Horizontal spacingDefault = androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();
                    J.f_2 spacing = J.i_2.g(this.size);
                    List list = (List) this.items;
                    // The factory is keyed on the list instance, the flags and the constant 2. A
                    // new ContentLambda is built only when the list instance or the flags differ
                    // from the previous pass, or the slot is empty.
                    boolean contentChanged = composer4.changedInstance(list) | composer4.changed(this.flags) | composer4.changed(2);
                    Object contentFactory = composer4.rememberedValue();
                    if (contentChanged || contentFactory == empty) {
                        contentFactory = new ContentLambda(list, this.flags, 2);
                        composer4.updateRememberedValue(contentFactory);
                    }
                    // The remaining SurfaceScaffold arguments are nulls and false, with changed 0
                    // and the constant mask 492. The remembered factory is passed as the content
                    // Function1.
                    ComponentsKt.SurfaceScaffold(keyModifier, listState, null, spacing, null, null, false, null, (kotlin.jvm.functions.Function1) contentFactory, composer4, 0, 492);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
