package matching

/**
 * Decides when two cache keys match, and hashes a key consistently with that: keys that match
 * hash alike.
 */
interface KeyMatcher {
    fun matches(a: Any?, b: Any?): Boolean

    fun hash(key: Any?): Int
}
