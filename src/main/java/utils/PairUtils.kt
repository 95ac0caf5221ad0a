package utils

/** The pair of [first] and [second] when both are non-null, else null. */
fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) Pair(first, second) else null

/** Same as [pairOrNull], under the name other callers use. */
fun <A : Any, B : Any> pairIfNotNull(first: A?, second: B?): Pair<A, B>? = pairOrNull(first, second)
