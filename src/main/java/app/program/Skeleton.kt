/*
 * Placeholder program with only an id, empty by default, and no display content.
 */
package app.program

data class SkeletonProgram(
    val id: String = "",
) : DetailedProgram(
    title = null,
    subtitle = null,
    description = null,
    shortDescription = null,
    images = null,
    metadataList = emptyList(),
    globalData = emptyList(),
)
