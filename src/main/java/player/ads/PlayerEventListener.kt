/*
 * Turns player analytics callbacks into ad notifications for the tracker's listener. onEvents
 * rebuilds the ad cue points of the current window and sends them only when they changed.
 * onIsPlayingChanged reports a first ad start, guarded by tracker.pendingStart.
 * onPositionDiscontinuity reports ad end, break end and ad start on transitions and toggles the ad
 * view's visibility. All three reuse tracker.window and tracker.period as scratch objects, and
 * each lookup overwrites them.
 */
package player.ads

import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.AnalyticsListener
import media.AdBreakEnded
import media.AdCuePoint
import media.AdEnded
import media.AdGroupsInfo
import media.AdStarted

class PlayerEventListener(
	val tracker: Media3AdsTracker,
) : AnalyticsListener {

	override fun onEvents(player: Player, events: AnalyticsListener.Events) {
		val eventFlagWatcher = intArrayOf(11, 0, 13)
		if (events.containsAny(*eventFlagWatcher)) {
			// Command 17 gives access to the current timeline.
			if (player.isCommandAvailable(17)) {
				val timeline = player.currentTimeline
				if (timeline.windowCount > 0) {
					timeline.getWindow(player.currentMediaItemIndex, tracker.window)
					// Collects the ad cue points of every period of the current window.
					val imaAdsList = buildList {
						val firstPeriodIndex = tracker.window.firstPeriodIndex
						val lastPeriodIndex = tracker.window.lastPeriodIndex
						for (periodIndex in firstPeriodIndex..lastPeriodIndex) {
							timeline.getPeriod(periodIndex, tracker.period, false)
							val adState = tracker.period.adPlaybackState
							// Starting at removedAdGroupCount skips groups already removed from
							// the playback state.
							for (adGroupIndex in adState.removedAdGroupCount until adState.adGroupCount) {
								var timeUs = tracker.period.getAdGroupTimeUs(adGroupIndex)
								if (timeUs == Long.MIN_VALUE) {
									// Ad group at the end of the content: use the period duration, if known.
									timeUs = tracker.period.durationUs
									if (timeUs == -9223372036854775807L) {
										continue
									}
								}
								// Example: a group at 30,000,000 µs in a period whose
								// positionInWindowUs is -10,000,000 lands at 20,000,000 µs, which
								// is 20,000 ms. A negative result falls before the window and is
								// dropped.
								val positionUs = timeUs + tracker.period.positionInWindowUs
								if (positionUs >= 0L) {
									val positionMs = Util.usToMs(positionUs)
									val adGroupState = tracker.period.adPlaybackState.getAdGroup(adGroupIndex)
									// A group counts as pending when its ad count is unknown (-1)
									// or any ad has state 0 or 1. The cue point gets the negation,
									// so it is true only when every ad has another state.
									val hasPendingAds = adGroupState.count == -1 ||
										(0 until adGroupState.count).any {
											(adGroupState.states[it] == 0) || (adGroupState.states[it] == 1)
										}
									add(AdCuePoint(positionMs, !hasPendingAds))
								}
							}
						}
					}
					val adsInfo = AdGroupsInfo(imaAdsList)
					// The snapshot is replaced and sent only when it is not equal to the previous
					// one by AdGroupsInfo's equals.
					if (tracker.lastSnapshot != adsInfo) {
						tracker.lastSnapshot = adsInfo
						tracker.listener(adsInfo)
					}
				}
			}
		}
	}

	override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
		eventTime.mediaPeriodId?.let {
			if (tracker.pendingStart) {
				if (isPlaying) {
					// Cleared on the first playing event that has a period id, even if that period
					// is not an ad. Later ad starts therefore come only from
					// onPositionDiscontinuity.
					tracker.pendingStart = false
					val adGroupIndex = it.adGroupIndex
					val adIndexInAdGroup = it.adIndexInAdGroup
					if (adGroupIndex != -1 && adIndexInAdGroup != -1) {
						if (tracker.player.isCommandAvailable(17)) {
							val currentTimeline = tracker.player.currentTimeline
							val timelinePeriod = currentTimeline.getIndexOfPeriod(it.periodUid)
							currentTimeline.getPeriod(timelinePeriod, tracker.period, false)
							tracker.adsState.host.adViewController?.setAdViewVisible(true)
							val adCount = tracker.period.adPlaybackState.getAdGroup(adGroupIndex).count
							// The position is 1-based: the first ad of a three-ad group gives (1,
							// 3).
							tracker.positionCallback(adIndexInAdGroup + 1, adCount)
							val adPodInfoData =
								AdStarted(adIndexInAdGroup, adCount, adGroupIndex)
							tracker.listener(adPodInfoData)
						}
					}
				}
			}
		}
	}

	override fun onPositionDiscontinuity(
		eventTime: AnalyticsListener.EventTime,
		oldPosition: Player.PositionInfo,
		newPosition: Player.PositionInfo,
		reason: Int
	) {
		if (tracker.player.isCommandAvailable(17)) {
			val timeline = tracker.player.currentTimeline
			if (timeline.windowCount > 0) {
				val isOldAdPlaying =
					(oldPosition.adGroupIndex != -1) and (oldPosition.adIndexInAdGroup != -1)
				val isNewAdPlaying =
					(newPosition.adGroupIndex != -1) and (newPosition.adIndexInAdGroup != -1)
				val adsInfo = tracker.adsState
				val listener = tracker.listener
				if (isOldAdPlaying) {
					timeline.getPeriod(
						oldPosition.periodIndex,
						tracker.period,
						false
					)
					if (oldPosition.adGroupIndex <= (tracker.period.adPlaybackState.adGroupCount - 1)) {
						val adGroupCount =
							tracker.period.adPlaybackState.getAdGroup(oldPosition.adGroupIndex).count
						val datas = AdEnded(
							oldPosition.adIndexInAdGroup,
							adGroupCount,
							oldPosition.adGroupIndex,
						)
						listener(datas)
						// AdBreakEnded is sent only when leaving an ad for content, not when
						// moving to the next ad.
						if (isNewAdPlaying.not()) {
							listener(AdBreakEnded)
						}
					}
					if (isNewAdPlaying.not()) {
						adsInfo.host.adViewController?.setAdViewVisible(
							false
						)
					}
				}
				if (isNewAdPlaying) {
					timeline.getPeriod(
						newPosition.periodIndex,
						tracker.period,
						false
					)
					// The ad view is shown only when arriving from content. Example: moving from
					// ad (0, 1) to ad (0, 2) sends AdEnded then AdStarted without changing
					// visibility or sending AdBreakEnded.
					if (isOldAdPlaying.not()) {
						adsInfo.host.adViewController?.setAdViewVisible(
							true
						)
					}
					if (newPosition.adGroupIndex <= (tracker.period.adPlaybackState.adGroupCount - 1)) {
						val adGroupCount =
							tracker.period.adPlaybackState.getAdGroup(newPosition.adGroupIndex).count
						tracker.positionCallback(newPosition.adIndexInAdGroup + 1, adGroupCount)
						val datas = AdStarted(
							newPosition.adIndexInAdGroup,
							adGroupCount,
							newPosition.adGroupIndex,
						)
						listener(datas)
					}
				}
			}
		}
	}
}
