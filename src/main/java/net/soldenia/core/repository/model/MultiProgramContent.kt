package net.soldenia.core.repository.model

/** A content with its programmes, as the content endpoint gives it: the same shape as a searched content. */
typealias MultiProgramContent = SearchContent
