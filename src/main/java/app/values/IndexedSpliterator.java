/*
 * Splits an inclusive index range from start to end over lazily created iterators, for use as a
 * Java Spliterator. Elements come from one iterator, created on first use from the supplier or
 * else from source.createIterator(start, end). The consumed count inherited from SpliteratorBase
 * is measured from start. trySplit hands the front half of the remaining range, together with the
 * current iterator, to a new instance, and this instance keeps the back half. A reentrant flag
 * stops nested traversal or splitting while forEachRemaining is running.
 */
package app.values;

import series.SeriesRange;
import splitting.ItemSpliterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class IndexedSpliterator extends SpliteratorBase implements ItemSpliterator {
    public final SourceFactory sourceFactory;
    /**
     * This is the lazily built view of the current range; trySplit clears it because start
     * changes.
     */
    public SeriesRange cachedSource;
    public final int end;
    /**
     * The supplier is used only for the iterator of the range as constructed; trySplit clears it
     * so that later iterators cover the new start.
     */
    public Supplier<? extends Iterator> iteratorSupplier;
    public Iterator iterator;
    public int start;
    public boolean splitAllowed;
    public final IteratorProvider source;

    /**
     * The zip argument is accepted but not stored.
     */
    public IndexedSpliterator(int startIndex, int endIndex, Supplier<? extends Iterator> iteratorSupplier,
                              IteratorProvider source, boolean splitAllowed,
                              boolean zip, SourceFactory sourceFactory) {
        this.iteratorSupplier = iteratorSupplier;
        this.source = source;
        this.splitAllowed = splitAllowed;
        this.sourceFactory = sourceFactory;
        this.start = startIndex;
        this.end = endIndex;
    }

    @Override
    public final Splittable getSourceView() {
        SeriesRange cached;
        if ((cached = cachedSource) == null) {
            cached = sourceFactory.create(start, end);
            cachedSource = cached;
        }
        return cached;
    }

    public final Iterator getIterator() {
        Iterator it;
        // The iterator is created once and reused, so every traversal method advances the same
        // iterator.
        if ((it = iterator) == null) {
            Supplier<? extends Iterator> supplier = iteratorSupplier;
            if (supplier != null) {
                it = supplier.get();
            } else {
                it = source.createIterator(start, end);
            }
            iterator = it;
        }
        return it;
    }

    @Override
    public final long estimateSize() {
        // Both ends are inclusive: start 0, end 9 and 3 consumed give 9 - 3 + 1 = 7.
        return (long) end - (start + (int) consumed) + 1L;
    }

    @Override
    public final void forEachRemaining(final Consumer block) {
        // A call made while forEachRemaining is already running, for example from inside block,
        // returns at once without consuming anything.
        if (reentrant) return;
        reentrant = true;
        try {
            final Iterator it = getIterator();
            // total counts from start, the same base as consumed, so the loop stops at end even if
            // the iterator has more elements.
            long total = end - start + 1;
            while (consumed < total) {
                Object next;
                try {
                    // An iterator that runs out early ends traversal quietly. The exception is
                    // caught only around next(), so one thrown by block still propagates.
                    next = it.next();
                    consumed++;
                } catch (NoSuchElementException ex) {
                    return;
                }
                block.accept(next);
            }
        } finally {
            // The flag is reset in finally, so an exception from block does not leave the
            // spliterator locked.
            reentrant = false;
        }
    }

    @Override
    public final boolean tryAdvance(final Consumer action) {
        // Once start + consumed passes end, false is returned without touching the iterator; for
        // start 5 and end 9 that happens after 5 elements.
        if (reentrant || start + (int) consumed > end) return false;
        final Iterator it = getIterator();
        Object next;
        try {
            next = it.next();
            consumed++;
        } catch (NoSuchElementException ex) {
            return false;
        }
        action.accept(next);
        return true;
    }

    @Override
    public final Spliterator trySplit() {
        if (reentrant) return null;
        int position = start + (int) consumed;
        int remaining = end - position;
        // A remainder of 0 or 1 beyond position is not split, so at most two elements stay
        // unsplit, for example position 8 and end 9.
        if (remaining <= 1) return null;
        cachedSource = null;
        iteratorSupplier = null;
        // For position 0 and end 9, remaining is 9 and splitEnd is 0 + 4 = 4. The new instance
        // takes 0 to 4, and this one keeps 5 to 9.
        int splitEnd = position + (remaining >>> 1);
        start = splitEnd + 1;
        consumed = 0L;
        IndexedSpliterator other = new IndexedSpliterator(position, splitEnd, null,
                source, splitAllowed, false, sourceFactory);
        // The prefix takes over the already advanced iterator, which stands at position, so no
        // element is skipped or repeated. This instance builds a new iterator from its new start
        // when it next needs one.
        other.iterator = iterator;
        // The new instance receives the old splitAllowed value, and this one then sets its own to
        // false.
        splitAllowed = false;
        iterator = null;
        return other;
    }
}
