package net.soldenia.core.repository.model

/** How a VOD home collection is laid out. */
enum class VodCollectionType {
    HEAD,
    CONTENTS,
    CONTENT_LANDSCAPE,
    CONTENT_BANNER,
    GROUPS,
    GROUP_BANNER,
    GRID_BANNER,
    PORTALS,
    TRAILERS,
    UNKNOWN,
}
