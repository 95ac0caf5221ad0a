package app.badge2

/**
 * How a row's "view more" chip shows: as a plain chip (ViewMoreState) or as a wide card-sized chip
 * (HiddenState).
 */
enum class ViewMoreState {
    ViewMoreState,
    HiddenState,
}
