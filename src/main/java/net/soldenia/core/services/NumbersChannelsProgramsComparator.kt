/*
 * Orders triples by nullable Int first element, placing nulls before numbers.
 */
package net.soldenia.core.services

class NumbersChannelsProgramsComparator<T> : Comparator<Triple<Int?, *, *>> {
    override fun compare(a: Triple<Int?, *, *>, b: Triple<Int?, *, *>): Int = compareValues(a.first, b.first)
}
