package app.badge2

/**
 * Button size presets by name, for callers that pick a size rather than a preset class.
 */
object ButtonSize {
    val FIXED_MEDIUM: ButtonSizeSpec
        get() = FixedMediumSize.instance

    val AdaptiveMediumSize: ButtonSizeSpec
        get() = app.badge2.AdaptiveMediumSize.instance
}
