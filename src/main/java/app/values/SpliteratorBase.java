/*
 * A base for spliterators, holding the consumed count and the reentrancy flag that subclasses such
 * as IndexedSpliterator update during traversal.
 */
package app.values;

import splitting.SourcedSpliterator;

public abstract class SpliteratorBase implements SourcedSpliterator {
    public long consumed;
    public boolean reentrant;

    @Override
    public int characteristics() {
        return 20821;
    }

    @Override
    public final String toString() {
        // getSourceView may build and cache a view in subclasses, so calling toString can create
        // that view as a side effect.
        return "spliterator for " + getSourceView();
    }
}
