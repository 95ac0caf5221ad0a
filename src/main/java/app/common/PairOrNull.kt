package app.common

/**
 * Pairs the two values when both are present; null when either one is.
 */
fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) Pair(first, second) else null
