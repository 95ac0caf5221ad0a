package app.ui.support

/**
 * The class part of the merged UiSupport holder: the base of the small value types that extend it
 * (the live-edge positions CurrentProgram, PastProgram and FutureProgram, the metadata value types,
 * the channel details). The VOD-format members are in [VodFormatLabels]. [variant] selects how hashCode and toString behave.
 */
abstract class UiSupport(@JvmField val variant: Int) {

    /**
     * For variant 23 the hash comes from toString, that is from the class name, so all instances
     * of one class hash alike. Other variants use the identity hash from Any.
     */
    override fun hashCode(): Int {
        return when (variant) {
            23 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    /** Variant 23 gives the class's simple name; the others the default from Any. */
    override fun toString(): String {
        return when (variant) {
            23 -> javaClass.kotlin.simpleName!!
            else -> super.toString()
        }
    }
}
