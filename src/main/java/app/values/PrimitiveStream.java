/*
 * A MappedSpliterator variant whose splits stay of the same type. It passes every construction
 * argument to MappedSpliterator. createSpliterator builds a new PrimitiveStream over the given
 * source and reuses this instance's source predicate and splitter. trySplit is routed through
 * splitOff, so both entry points return a PrimitiveStream.
 */
package app.values;

import series.SeriesView;
import splitting.ItemSpliterator;

import java.util.Spliterator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

public final class PrimitiveStream extends MappedSpliterator implements ItemSpliterator {

    public PrimitiveStream(Splittable source,
                           Predicate loadTile,
                           Splitter loadNextTile,
                           Function mapper,
                           Predicate filterPredicate,
                           ToLongFunction countFunction) {
        super(source, loadTile, loadNextTile, mapper, filterPredicate, countFunction);
    }

    public PrimitiveStream(Splittable source,
                           Predicate loadTile,
                           Splitter loadNextTile,
                           boolean parallel,
                           boolean ordered,
                           Function mapper,
                           Predicate filterPredicate,
                           ToLongFunction countFunction) {
        super(source, loadTile, loadNextTile, parallel, ordered, mapper, filterPredicate, countFunction);
    }

    @Override
    public final MappedSpliterator createSpliterator(Splittable source,
                                                     boolean isParallel,
                                                     Function mapFunction,
                                                     Predicate filterPredicate,
                                                     ToLongFunction countFunction) {
        // The source must be a SeriesView, or the cast throws ClassCastException. Child streams
        // are always created with ordered set to false, whatever this stream's setting is.
        return new PrimitiveStream(
                (SeriesView) source,
                sourcePredicate,
                splitter,
                isParallel,
                false,
                mapFunction,
                filterPredicate,
                countFunction
        );
    }

    @Override
    public final MappedSpliterator splitOff() {
        // This only narrows the return type; the splitting itself is done by
        // MappedSpliterator.splitOff.
        return (PrimitiveStream) super.splitOff();
    }

    @Override
    public final Spliterator trySplit() {
        // trySplit and splitOff return the same result, so a Spliterator caller gets the same
        // split as a direct splitOff caller.
        return (PrimitiveStream) super.splitOff();
    }

}
