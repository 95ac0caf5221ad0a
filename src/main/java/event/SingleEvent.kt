package event

/**
 * Wraps a one-shot event sent through a flow, so that a collector acts on its content once.
 */
open class SingleEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** Returns the content the first time, then null. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /** Same as getContentIfNotHandled: the content once, then null. */
    fun getContent(): T? = getContentIfNotHandled()
}
