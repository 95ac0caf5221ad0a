/*
 * Coroutine body that returns a new list of the items a Filter's predicate accepts. invoke builds
 * a fresh instance through create for the given continuation, then runs invokeSuspend, which
 * filters synchronously and never suspends.
 */
package app.filter2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import mylist.Filter;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


public final class FilterSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final Filter filter;

    public FilterSuspend(List items, Filter filter2, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.filter = filter2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies carry the same items list and filter; the value argument is ignored.
        return new FilterSuspend(this.items, this.filter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FilterSuspend) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Function1 predicate;
        // A failed resume result is rethrown here, before any filtering starts.
        ResultKt.throwOnFailure($result);
        Iterable iterable = this.items;
        final Filter filter = this.filter;
        Function1 filterPredicate = filter.predicate;
        // Without a predicate the default one is used
        if (filterPredicate == null) {
            // This accept-all lambda makes a null predicate keep every item.
            predicate = item -> true;
        } else {
            predicate = filterPredicate;
        }
        // A new list leaves items untouched. Kept elements keep their iteration order; for
        // example, [1, 2, 3] with an even-only predicate gives [2].
        Collection destination = new ArrayList();
        for (Object element : iterable) {
            // The predicate's result is cast to Boolean, so it must return a non-null Boolean.
            if (((Boolean) predicate.invoke(element)).booleanValue()) {
                destination.add(element);
            }
        }
        return destination;
    }
}
