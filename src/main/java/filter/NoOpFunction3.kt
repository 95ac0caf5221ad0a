package filter

/** Three-argument function that does nothing. */
object NoOpFunction3 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * All three arguments are ignored; nothing is returned or thrown.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?) {}
}
