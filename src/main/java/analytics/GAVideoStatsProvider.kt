package analytics

import app.config.AppConfig
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager

/** Gives the video stats manager that the application set up. */
object GAVideoStatsProvider {
    fun getManager(): GAVideoStatsManager = AppConfig.gaVideoStatsManager
}
