/*
 * Orders pairs by their nullable Int first element; nulls sort first.
 */
package net.soldenia.core.services

class NumbersChannelsComparator<T> : Comparator<Pair<Int?, *>> {
    override fun compare(a: Pair<Int?, *>, b: Pair<Int?, *>): Int = compareValues(a.first, b.first)
}
