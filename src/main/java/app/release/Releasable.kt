package app.release

/**
 * Something that frees its resources once, when its lifecycle is destroyed.
 */
interface Releasable {
    fun release()
}
