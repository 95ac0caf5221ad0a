package net.soldenia.core.repository.model.page

/** Kind of content a details page shows. */
enum class PageType {
    VOD,
    DIFFUSION,
    REPLAY,
    RECORD,
    UNKNOWN,
}
