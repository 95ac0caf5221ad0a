/*
 * Continuation that keeps the list-building locals across a suspension and, when resumed,
 * re-enters LayoutUtils.buildGroupModels with itself.
 */
package app.mylist;

import java.util.Collection;
import java.util.Iterator;

import app.ui.layout.LayoutUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MyListContinuation extends ContinuationImpl {
    public Collection items;
    public Iterator iterator;
    public Collection pending;
    public int count;
    public int index;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so a state of 2 becomes -2147483646.
        state |= Integer.MIN_VALUE;
        return LayoutUtils.buildGroupModels(null, this);
    }

    public MyListContinuation(Continuation completion) {
        super(completion);
    }
}
