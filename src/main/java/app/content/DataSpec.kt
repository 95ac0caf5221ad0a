package app.content

import net.soldenia.stats.ProgramType

/** A content the stats report by its id and program type. */
interface DataSpec {
    val id: String
    val programType: ProgramType
}
