package net.soldenia.core.repository.model

/** What a portal entry opens. */
enum class PortalItemType {
    COLLECTION,
    GROUP,
    PROGRAM,
    REPLAY,
}
