package app.program

/**
 * Placeholder item with every text and image null and both lists empty.
 */
data class Skeleton(
    val id: String = "",
) : AdPlayer(
    title = null,
    subtitle = null,
    description = null,
    shortDescription = null,
    images = null,
    metadataList = emptyList(),
    globalData = emptyList(),
)
