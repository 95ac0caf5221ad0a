/*
 * Serves as a cache key whose equality and hash hand comparison of the raw key to a KeyMatcher,
 * and also require equal matchers and equal details.
 */
package app.util3

import details.KeyDetails
import matching.KeyMatcher

class CacheKey(
    val key: Any?,
    val comparator: KeyMatcher,
    val details: KeyDetails,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is CacheKey &&
                comparator == (other.comparator) &&
                comparator.matches(key, other.key) &&
                details == other.details
    }

    override fun hashCode(): Int {
        var result = comparator.hashCode()
        // Keys that the matcher treats as equal must get equal hashes from it, or equal CacheKeys
        // would land in different buckets.
        result = 31 * result + comparator.hash(key)
        result = 31 * result + details.hashCode()
        return result
    }
}
