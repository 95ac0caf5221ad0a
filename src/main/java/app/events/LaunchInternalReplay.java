/*
 * Event carrying the ReplayPlaybackPlayerData for an in-app replay. Two events are equal when
 * their data objects are equal, and the hash is the data's own hash, so events compare and hash by
 * content.
 */
package app.events;

import app.playback.ReplayPlaybackPlayerData;

public final class LaunchInternalReplay extends ProgramEvent {
    public final ReplayPlaybackPlayerData playbackPlayerData;

    public LaunchInternalReplay(ReplayPlaybackPlayerData playbackPlayerData) {
        this.playbackPlayerData = playbackPlayerData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LaunchInternalReplay) {
                LaunchInternalReplay other = (LaunchInternalReplay) obj;
                // playbackPlayerData must not be null, because equals and hashCode both call
                // methods on it directly.
                if (this.playbackPlayerData.equals(other.playbackPlayerData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.playbackPlayerData.hashCode();
    }

    @Override
    public final String toString() {
        return "LaunchInternalReplay(playbackPlayerData=" + this.playbackPlayerData + ")";
    }
}
