package app.badge2

/**
 * Button size preset by name. DEFAULT is the fixed medium preset that button lists use when no
 * other size is asked for.
 */
object ScopeFilter {
    val DEFAULT: ButtonSizeSpec
        get() = FixedMediumSize.instance
}
