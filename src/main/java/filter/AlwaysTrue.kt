package filter

/** Predicate that accepts every value. */
object AlwaysTrue : Function1<Any?, Boolean> {
    /**
     * The argument is ignored and never inspected or cast.
     */
    override fun invoke(descriptor: Any?): Boolean = true
}
