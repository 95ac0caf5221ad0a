package media

/** Size of the video being shown, in pixels; [EMPTY] while it isn't known. */
data class VideoSizeInfo(val width: Int, val height: Int) {
    /** Width over height, 0 while the size isn't known. */
    val aspectRatio: Float
        get() = if (height == 0) 0f else width.toFloat() / height

    companion object {
        val EMPTY = VideoSizeInfo(0, 0)

        /** [EMPTY] under the name the player views use. */
        val DEFAULT = EMPTY
    }
}
