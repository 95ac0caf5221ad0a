/*
 * Decides whether a failed load should lead to an exclusion by asking the tracker's load-error
 * policy for a fallback selection. It reads the tracker's route list and per-route states, counts
 * the routes still inside their exclusion window, and passes that count to the policy. When the
 * policy picks track fallback, the state registered for the failing URI is given an exclusion
 * period. release detaches this handler from the tracker's listeners.
 */
package app.media.playback;

import android.net.Uri;
import android.os.SystemClock;

import app.scte35.download.DeviceInfo;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

public final class FallbackExclusionHandler implements FallbackExclusion {
    public final FallbackTracker tracker;

    public FallbackExclusionHandler(FallbackTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void release() {
        this.tracker.listeners.remove(this);
    }

    @Override
    public final boolean excludeFallback(Uri uri, LoadErrorInfo trackInfo, boolean canExclude) {
        FallbackTracker tracker = this.tracker;
        Object activeSelection = tracker.activeSelection;
        boolean excluded = false;

        // While the tracker has an active selection, no exclusion is attempted and false is
        // returned.
        if (activeSelection != null) return false;

        long now = SystemClock.elapsedRealtime();

        RouteList routeList = tracker.routeList;
        int totalRoutes = DeviceInfo.sdkVersion;

        // Counts the routes whose exclusion period has not yet expired.
        int availableRoutes = 0;
        for (int i = 0; i < routeList.routes.size(); i++) {
            Route route = (Route) routeList.routes.get(i);
            FallbackState state = (FallbackState) tracker.states.get(route.id);

            if (state != null) {
                // excludedUntil is compared with elapsedRealtime, so a route is counted only when
                // its timestamp lies in the future; with now = 5000, a state ending at 8000 counts
                // and one ending at 5000 does not, and a route with no state never counts.
                if (now < state.excludedUntil) {
                    availableRoutes++;
                }
            }
        }

        // The arguments follow media3's FallbackOptions order: one location with none excluded,
        // then the route count as tracks and the counted routes as excluded tracks.
        FallbackOptions options = new FallbackOptions(
                1, 0, tracker.routeList.routes.size(), availableRoutes);

        FallbackSelection selection =
                tracker.policy.getFallbackSelectionFor(options, trackInfo);

        if (selection == null) return false;

        int selectionType = selection.type;
        // In media3, type 2 is track fallback, so a location fallback selection ends here with
        // false.
        if (selectionType != 2) return false;

        FallbackState state = (FallbackState) tracker.states.get(uri);

        // A URI with no registered state gets no exclusion; the exclusion length comes from the
        // policy's selection.
        if (state != null) {
            FallbackState.exclude(state, selection.exclusionDurationMs);
            excluded = false;
        }
        return excluded;
    }
}
