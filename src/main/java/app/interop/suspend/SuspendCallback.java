/*
 * Declares a node-attached callback whose runSuspend takes an item, a receiver reference and a
 * continuation, and returns an Object result.
 */
package app.interop.suspend;

import app.coroutine.internal.ContinuationImpl;

import app.receiver.ReceiverRef;

import app.ui.node.CurrentItem;
import app.ui.node.DelegatableNode;

public interface SuspendCallback extends DelegatableNode {
    Object runSuspend(CurrentItem item, ReceiverRef ref, ContinuationImpl continuation);
}
