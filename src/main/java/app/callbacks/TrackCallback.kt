/*
 * Receives TvView input events for a DvbTestActivity, logs each one and passes it on to the base
 * callback. Most of the work is in onTracksChanged. It compares the reported track ids with
 * activity.seenChannels to drop repeated events. It then rebuilds pendingChannels for audio and
 * pendingRecords for subtitles, which start with a null "off" entry. Finally it installs both as
 * adapters on the secondary and tertiary spinners, whose selections SelectionListener kind 1 turns
 * into track changes.
 */
package app.callbacks

import android.media.tv.TvContentRating
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.net.Uri
import android.util.Log
import android.widget.ArrayAdapter
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.DvbTestActivity

/**
 * activity supplies the track lists, spinners and seenChannels, while hostActivity is used only as
 * the Context for the two ArrayAdapters.
 */
class TrackCallback(
    val activity: DvbTestActivity,
    val hostActivity: DvbTestActivity,
) : TvView.TvInputCallback() {

        override fun onChannelRetuned(inputId: String?, uri: Uri?) {
            Log.i("DvbTestActivity", "onChannelRetuned $inputId / $uri")
            super.onChannelRetuned(inputId, uri)
        }

        override fun onConnectionFailed(inputId: String?) {
            Log.i("DvbTestActivity", "onConnectionFailed: $inputId")
            super.onConnectionFailed(inputId)
        }

        override fun onContentAllowed(inputId: String?) {
            Log.i("DvbTestActivity", "onContentAllowed $inputId")
            super.onContentAllowed(inputId)
        }

        override fun onContentBlocked(inputId: String?, rating: TvContentRating?) {
            Log.i("DvbTestActivity", "onContentBlocked $rating")
            super.onContentBlocked(inputId, rating)
        }

        override fun onDisconnected(inputId: String?) {
            Log.i("DvbTestActivity", "onDisconnected $inputId")
            super.onDisconnected(inputId)
        }

        override fun onTimeShiftStatusChanged(inputId: String?, status: Int) {
            Log.i("DvbTestActivity", "onTimeShiftStatusChanged")
            super.onTimeShiftStatusChanged(inputId, status)
        }

        override fun onTrackSelected(inputId: String?, type: Int, trackId: String?) {
            // Only audio, video and subtitle types are logged; other types go straight to the base
            // call.
            when (type) {
                TvTrackInfo.TYPE_AUDIO -> Log.i("DvbTestActivity", "audio track selected $trackId")
                TvTrackInfo.TYPE_VIDEO -> Log.i("DvbTestActivity", "video track selected $trackId")
                TvTrackInfo.TYPE_SUBTITLE -> Log.i("DvbTestActivity", "subtitle track selected $trackId")
            }
            super.onTrackSelected(inputId, type, trackId)
        }

        override fun onTracksChanged(inputId: String?, tracks: List<TvTrackInfo>?) {
            Log.i("DvbTestActivity", "onTracksChanged ${tracks}")

            // Collecting ids into a set ignores order and repeats. For example, tracks with ids
            // [a, b, a] and [b, a] both give {a, b} and count as no change. A null list gives an
            // empty set.
            val uniqueTracks = HashSet<Any>()
            if (tracks != null) {
                for (it in tracks) {
                    uniqueTracks.add(it.id)
                }
            }
            // skip the update when the set of track ids has not changed
            if (uniqueTracks == activity.seenChannels) {
                Log.i("DvbTestActivity", "ignore spurious track changed event")
                return
            } else {
                // The new id set is stored before the lists are rebuilt, so an identical event
                // that follows is skipped.
                activity.seenChannels = uniqueTracks
            }

            // Both lists are emptied on every real change, and the adapters built below are given
            // these same lists.
            activity.pendingChannels.clear()
            activity.pendingRecords.clear()
            // The null-track subtitle row always comes first, even when no subtitle tracks exist,
            // so the subtitle spinner always offers a choice that turns captions off.
            activity.pendingRecords.add(Track(null, TvTrackInfo.TYPE_SUBTITLE))

            if (tracks != null) {
                for (track in tracks) {
                    when (track.type) {
                        TvTrackInfo.TYPE_AUDIO -> {
                            val id = track.id
                            val language = track.language
                            val channelCount = track.audioChannelCount
                            val sampleRate = track.audioSampleRate

                            Log.i("DvbTestActivity", "- Audio Track: " + id + " / lang: " + language + " / channels " + channelCount + " / sample rate " + sampleRate + " ")
                            // extra is a Bundle; getString returns null for any value that is not
                            // a String, so such entries log as null.
                            if (track.extra != null) {
                                for (key in track.extra.keySet()) {
                                    Log.i("DvbTestActivity", "   - extra $key -> " + track.extra.getString(key))
                                }
                            }
                            // Only audio tracks go to pendingChannels, which feeds the secondary
                            // spinner.
                            activity.pendingChannels.add(Track(track, track.type))
                        }

                        // Video tracks are logged only and never added to a spinner, so they
                        // cannot be chosen from the UI.
                        TvTrackInfo.TYPE_VIDEO -> {
                            val id = track.id
                            val w = track.videoWidth
                            val h = track.videoHeight
                            val fps = track.videoFrameRate

                            Log.i("DvbTestActivity", "- Video Track: " + id + " / " + w + " x " + h + " @ " + fps)
                            if (track.extra != null) {
                                for (key in track.extra.keySet()) {
                                    Log.i("DvbTestActivity", "   - extra " + key + " -> " + track.extra.getString(key))
                                }
                            }
                        }

                        TvTrackInfo.TYPE_SUBTITLE -> {
                            val id = track.id
                            val language = track.language
                            Log.i("DvbTestActivity", "- Subtitle Track: " + id + " / lang: " + language + " extra: " + track.extra)
                            if (track.extra != null) {
                                for (key in track.extra.keySet()) {
                                    Log.i("DvbTestActivity", "   - extra " + key + " -> " + track.extra.getString(key))
                                }
                            }
                            // Subtitle tracks are appended after the "off" row, keeping the order
                            // in which the input reported them.
                            activity.pendingRecords.add(Track(track, track.type))
                        }
                    }
                }
            }

            // A new adapter replaces the old one on each real change, so the spinner rows always
            // match the lists filled above.
            val audioTracks = ArrayAdapter(hostActivity, R.layout.spinner_row, activity.pendingChannels)
            activity.secondarySpinner.adapter = audioTracks

            val textTracks = ArrayAdapter(hostActivity, R.layout.spinner_row, activity.pendingRecords)
            activity.tertiarySpinner.adapter = textTracks

            // The base callback is called only after both spinners are updated; a skipped
            // duplicate event returns early and never reaches it.
            super.onTracksChanged(inputId, tracks)
        }

        override fun onVideoAvailable(inputId: String?) {
            Log.i("DvbTestActivity", "onVideoAvailable $inputId")
            super.onVideoAvailable(inputId)
        }

        override fun onVideoSizeChanged(inputId: String?, width: Int, height: Int) {
            Log.i("DvbTestActivity", "onVideoSizeChanged $width x $height")
            super.onVideoSizeChanged(inputId, width, height)
        }

        override fun onVideoUnavailable(inputId: String?, reason: Int) {
            Log.i("DvbTestActivity", "onVideoUnavailable reason $reason")
            super.onVideoUnavailable(inputId, reason)
        }
    }
