package app.content

import net.soldenia.stats.ProgramType

/** A content that the stats report with its program type. */
interface ContentItem3 {
    val programType: ProgramType
}
