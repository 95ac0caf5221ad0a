package segments

/**
 * Steps from one position to its neighbours; -1 means there is no such position.
 */
interface SegmentNavigator {
    fun previousIfNotFirst(position: Int): Int

    fun nextIfNotLast(position: Int): Int

    fun next(position: Int): Int

    fun previous(position: Int): Int
}
