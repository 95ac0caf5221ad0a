/*
 * Handles item-selected events for three kinds of widget, chosen by kind. Kind 0 tunes a
 * DvbTestActivity's TvView to the chosen DvbChannel, and kind 1 selects an audio or subtitle track
 * on that TvView. Any other kind makes a PopupList's drop-down selection visible again.
 */
package app.callbacks

import android.media.tv.TvTrackInfo
import android.util.Log
import android.view.View
import android.widget.AdapterView
import net.soldenia.androidtv.ui.DvbTestActivity
import popup.PopupList

/**
 * The type of target must match kind: DvbTestActivity for 0 and 1, PopupList otherwise. A
 * mismatched pair fails the cast with a ClassCastException when the first event arrives.
 */
class SelectionListener(
    val target: Any,
    val kind: Int,
) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            when (kind) {
                0 -> {
                    parent ?: return
                    val entry = parent.getItemAtPosition(position)
                    val channel = entry as DvbChannel
                    val title = channel.toString()
                    val uri = channel.uri
                    Log.i("DvbTestActivity", "onItemSelected " + title + " / " + uri)
                    val activity = target as DvbTestActivity
                    // Clearing seenChannels makes the next onTracksChanged in TrackCallback
                    // rebuild the track spinners, even if the new channel reports the same track
                    // ids as the old one.
                    activity.seenChannels.clear()
                    activity.mTvView.tune(activity.inputId, uri)
                }
                1 -> {
                    parent ?: return
                    val entry = parent.getItemAtPosition(position)
                    val spec = entry as Track
                    Log.i("DvbTestActivity", "on track selected " + spec)
                    val activity = target as DvbTestActivity
                    val captioningManager = activity.captioningManager
                    Log.i("DvbTestActivity", "mCaptioningManager isEnabled: " + captioningManager.isEnabled)
                    val track = spec.trackInfo
                    val type = spec.type
                    // A subtitle entry whose trackInfo is null is the "off" row added by
                    // TrackCallback. For it, captions are disabled and selectTrack gets a null id,
                    // which clears the subtitle selection; a real subtitle track enables captions
                    // first.
                    if (type == TvTrackInfo.TYPE_SUBTITLE) {
                        val enabled = track != null
                        activity.mTvView.setCaptionEnabled(enabled)
                        Log.i("DvbTestActivity", "set caption enabled: " + enabled)
                    }
                    activity.mTvView.selectTrack(type, track?.id)
                }
                else -> {
                    // Position -1 is AdapterView.INVALID_POSITION, which means no row, so the
                    // hidden state of the list selection is left unchanged.
                    if (position != -1) {
                        (target as PopupList).dropDownList?.setListSelectionHidden(false)
                    }
                }
            }
        }

        private fun onSpinnerReset(view: AdapterView<*>) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            when (kind) {
                // Only the channel spinner logs this; the other kinds ignore it.
                0 -> Log.v("DvbTestActivity", "onNothingSelected")
                else -> {}
            }
        }

        private fun onSpinnerIdle(view: AdapterView<*>) {
        }
    }
