package common

/**
 * Shared empty values of the generated Moshi adapters.
 */
object Defaults {

    /** The empty annotation set an adapter is looked up with. */
    @JvmField
    val EMPTY_SET: Set<Annotation> = emptySet()
}
