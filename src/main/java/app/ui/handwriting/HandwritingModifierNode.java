/*
 * A delegating UI node that routes pointer input to an attached PointerInputDelegate, records
 * whether it currently holds focus, and reports a handwriting region in pixels. The constructor
 * builds the pointer delegate around a CallbackAdapter bound to this node and attaches it, so
 * pointer events and disposal are forwarded to that one delegate. getHandwritingBounds converts
 * the edges of a_2.a to pixels using the density of the node's owner.
 */
package app.ui.handwriting;

import app.function.Function0;

import app.ui.node.Bounds;
import app.ui.node.DelegatingNode;
import app.ui.node.FocusEventModifier;
import app.ui.node.FocusUtils;
import app.ui.node.PackingConstants;
import app.ui.node.RectPacker;

import app.ui.pointer.PointerDefaults;
import app.ui.pointer.PointerEvent;
import app.ui.pointer.PointerEventPass;
import app.ui.pointer.PointerInputDelegate;

import app.dispatch.CallbackAdapter;

import app.ui.unit.DensityProvider;

import androidx.compose.foundation.text.handwriting.a_2;

import focus.FlagValue;
import focus.FocusDisposable;
import focus.HandwritingBoundsProvider;

public final class HandwritingModifierNode extends DelegatingNode implements FocusEventModifier, FocusDisposable, HandwritingBoundsProvider {
    public final PointerInputDelegate delegate;
    public boolean hasFocus;
    /**
     * Stored at construction and not read anywhere in this class.
     */
    public Function0 scope;

    public HandwritingModifierNode(Function0 scope) {
        this.scope = scope;

        CallbackAdapter pointerHandler = new CallbackAdapter(this, 3);
        PointerEvent defaultEvent = PointerDefaults.defaultEvent;

        PointerInputDelegate delegate = new PointerInputDelegate(null, null, pointerHandler);
        // The same instance is both attached and kept in the field, so calls forwarded through the
        // field reach the attached delegate.
        this.attachDelegate(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void dispose() {
        this.delegate.dispose();
    }

    @Override
    public final long getHandwritingBounds() {
        Bounds bounds = a_2.a;

        DensityProvider density = FocusUtils.getOwner(this).density;
        int flags = PackingConstants.defaultFlags;

        // Each of the four edges is converted separately through the owner's density, then all
        // four are packed into one long in left, top, right, bottom order.
        float x0 = density.toPx(bounds.left);
        float y0 = density.toPx(bounds.top);
        float x1 = density.toPx(bounds.right);
        float y1 = density.toPx(bounds.bottom);

        return RectPacker.pack(x0, y0, x1, y1);
    }

    @Override
    public final void onFocusEvent(FlagValue focusState) {
        // Overwritten on every focus event, so the flag reflects only the latest focus state.
        this.hasFocus = focusState.isFocused();
    }

    @Override
    public final void onPointerEvent(PointerEvent event, PointerEventPass pass, long size) {
        this.delegate.onPointerEvent(event, pass, size);
    }
}
