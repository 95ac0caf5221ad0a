/*
 * Callback that turns an index from SearchResultsAdapter into an item and passes it on. The kind
 * fixed at construction picks which listener gets it.
 */
package app.ui.category;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import search.SearchResultItem;

public final class IndexedInvoker implements Function1<Object, Object> {
    public final int kind;
    public final SearchResultsAdapter owner;

    public IndexedInvoker(SearchResultsAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        int position;
        Integer index = (Integer) value;
        // Kind 0 sends the indexed item to listener; any other kind sends it to focusListener.
        switch (this.kind) {
            case 0:
                // Unboxing means a null index throws NullPointerException here; only the default
                // branch accepts null.
                position = index;
                SearchResultsAdapter owner = this.owner;
                owner.listener.invoke(owner.items.get(position));
                return Unit.INSTANCE;
            default:
                SearchResultsAdapter owner2 = this.owner;
                // A null index forwards null, which is what CategoryViewHolder sends when focus is
                // lost.
                owner2.focusListener.invoke(index != null ? owner2.items.get(index.intValue()) : null);
                return Unit.INSTANCE;
        }
    }
}
