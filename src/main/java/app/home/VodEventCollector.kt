/*
 * Turns each program event from a flow into navigation on the VOD details activity. LaunchVod goes
 * through resultLauncher, so the activity receives a result back. A trailer is started with plain
 * startActivity. More info, errors and a fixed loading-error message go to the activity's own
 * helpers, and the purchase screen opens through the component's launcher. Event types with no
 * matching branch are ignored, because the when has no else.
 */
package app.home

import app.analytics.Analytics
import app.events.LaunchTrailer
import app.events.LaunchVod
import app.events.LoadingError
import app.events.ProgramEvent
import app.events.ShowError
import app.events.ShowMoreInfo
import app.flow.ActivityLauncher
import app.playback.TrailerPlaybackPlayerData
import app.player.PlayerIntents
import app.ui.model.StrResource
import kotlinx.coroutines.flow.Flow
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import android.content.Intent
import net.soldenia.core.model.PlaybackPlayerType

class VodEventCollector(
  private val eventFlow: Flow<ProgramEvent>,
  private val vodDetailsActivity: VodDetailsActivity,
) {
  /**
   * Suspends for as long as the flow keeps emitting, so it must run inside a coroutine owned by
   * the caller.
   */
  suspend fun collectEvents() {
    eventFlow.collect {
      // Each call that reads parental control reads it again per event, so a change takes effect
      // on the next event.
      when (it) {
        is LaunchVod ->
          vodDetailsActivity.resultLauncher.launch(
            PlayerIntents.createIntent(
              vodDetailsActivity,
              it.playbackPlayerData,
              it.playbackInfo,
              vodDetailsActivity.cydaZaComponent.isParentalControlEnabled(),
            ),
          )
        is LaunchTrailer -> {
          val trailer = it.vodItem
          // The parental flag is read before the trailer list is checked, even when no trailer is
          // then started.
          val parent = vodDetailsActivity.cydaZaComponent.isParentalControlEnabled()
          val trailerIds = trailer.trailerIds
          // A null list or an empty list both end here silently, with no player and no analytics
          // event.
          if (trailerIds != null) {
            // only the first trailer is played
            val trailerId = trailerIds.firstOrNull()
            if (trailerId != null) {
              // This is logged only when a trailer id exists, just before the player is started.
              Analytics.getInstance().logEvent("single_trailer", null)

              // Flags, description and progress ring data are null, because a trailer carries none
              // of them.
              vodDetailsActivity.startActivity(
                PlayerIntents.createTrailerIntent(
                  vodDetailsActivity,
                  TrailerPlaybackPlayerData(
                    trailerId = trailerId,
                    title = trailer.title,
                    subTitle = trailer.subTitle,
                    urlItemImg = trailer.imageUrl,
                    parentalRating = trailer.parentalRating,
                    year = trailer.year,
                    genre = trailer.genre,
                    flags = null,
                    casting = trailer.casting,
                    durationSeconds = trailer.duration,
                    description = null,
                    progressRingData = null,
                    type = PlaybackPlayerType.TRAILER,
                  ),
                  parent,
                ),
              )
            }
          }
        }
        is ShowMoreInfo ->
          vodDetailsActivity.showWithOptions(
            vodDetailsActivity,
            it.information,
            vodDetailsActivity.cydaZaComponent.launcher,
            vodDetailsActivity.cydaZaComponent.isParentalControlEnabled(),
            vodDetailsActivity.cydaZaComponent.isParentalControlEnabled(),
          )
        is ShowError ->
          vodDetailsActivity.navigator.showError(
            vodDetailsActivity,
            it.error,
            it.errorMessage,
            it.finish,
            false,
          )
        // The purchase screens, through the launcher whose result 2 closes this screen too.
        is NavigateToVodPurchase ->
          vodDetailsActivity.cydaZaComponent.launcher.launch(
            Intent(vodDetailsActivity, VodPurchaseActivity::class.java).putExtra("VOD_KEY", it.vodItem),
          )
        is LoadingError ->
          vodDetailsActivity.navigator.showErrorMessage(
            vodDetailsActivity,
            StrResource(R.string.oqee_error_details_vod_no_id),
            true,
          )
      }
    }
  }
}
