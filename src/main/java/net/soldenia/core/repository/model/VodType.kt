package net.soldenia.core.repository.model

/** Kind of a VOD content. */
enum class VodType {
    PROGRAM,
}
