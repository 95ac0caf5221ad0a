/*
 * Keeps the shared audio clock's audio delay in step with what the current AudioTrack has really
 * played, using the track's marker and periodic position callbacks. Both callbacks lock the
 * RashPlayer, drop events from any track other than its playbackAudioTrack, and measure the delay
 * with RashPlayer.computeAudioDelay. The marker sets the first delay and marks it initialized,
 * while periodic notifications apply later corrections in bounded steps.
 */
package fr.evlevel.fbx8lc.rashplayer;

import android.media.AudioTrack;
import android.util.Log;

public final class AudioPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener
{
    public final RashPlayer player;

    public AudioPositionListener(final RashPlayer player) {
        this.player = player;
    }

    @Override
    public final void onMarkerReached(AudioTrack track)
    {
        Log.i("SYNC", "onMarkerReached: " + track.getPlaybackHeadPosition());
        synchronized (player)
        {
            // ignore old audio renderer
            if (track != player.playbackAudioTrack)
            {
                Log.w(player.logTag, "onMarkerReached ignore old audio track");
                return;
            }
            long audioDelayUs = RashPlayer.computeAudioDelay(player);
            player.audioClock.audioDelayUs = audioDelayUs;
            player.audioDelayInitialized = true;
            Log.i("SYNC", "initial audio delay: " + audioDelayUs);
        }
    }

    @Override
    public final void onPeriodicNotification(AudioTrack track)
    {
        synchronized (player)
        {
            // ignore old audio renderer
            if (track != player.playbackAudioTrack)
            {
                Log.w(player.logTag, "onPeriodicNotification ignore old audio track");
                return;
            }
            long oldAudioDelayUs = player.audioClock.audioDelayUs;
            long newAudioDelayUs = RashPlayer.computeAudioDelay(player);
            // Drifts under 25ms leave the clock alone, so small jitter between notifications never
            // moves it.
            if (Math.abs(newAudioDelayUs - oldAudioDelayUs) < 25_000)
                return;
            long expectedUs = newAudioDelayUs;
            // large drifts are corrected by at most 25ms at a time
            if (Math.abs(newAudioDelayUs - oldAudioDelayUs) >= 50_000)
            {
                // Example: old 100000us and new 180000us (80ms apart) gives 125000us. A 40ms drift
                // lies between 25ms and 50ms and is applied in full.
                if (newAudioDelayUs > oldAudioDelayUs)
                {
                    expectedUs = oldAudioDelayUs + 25_000;
                }
                else
                {
                    expectedUs = oldAudioDelayUs - 25_000;
                }
            }
            Log.i("SYNC", "adjust audio delay for " + (newAudioDelayUs - oldAudioDelayUs) + " => " + expectedUs);
            player.audioClock.audioDelayUs = expectedUs;
        }
    }
}
