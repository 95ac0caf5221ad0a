package app.scaling

/** How a loaded image is fitted into its view. */
enum class ImageScale {
    /** Fills the view, cropping what overflows. */
    CENTER_CROP,
}
