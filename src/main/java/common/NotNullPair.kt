package common

/** Both values as a pair, or null when either is null. */
fun <A : Any, B : Any> notNullPair(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) first to second else null
