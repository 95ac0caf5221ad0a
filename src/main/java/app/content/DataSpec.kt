package app.content

import net.soldenia.stats.ProgramType

/** A live content that the stats report with its program type. */
interface DataSpec {
    val programType: ProgramType
}
