package app.collections

/** A list holding just this value. */
fun <T> T.wrapList(): List<T> = listOf(this)
