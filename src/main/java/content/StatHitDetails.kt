package content

import net.soldenia.stats.ProgramType

/**
 * A previewed content that sends a programme-detail hit to the stats once its preview has stayed
 * shown (CategoryPreview.reportStatHit).
 */
interface StatHitDetails {
    val contentId: String?
    val id: String?
    val programType: ProgramType
}
