package app.player6;

import com.google.android.gms.internal.measurement.h2_2;

import core.DrmSource;
import core.Logger;

import o9.A_2;

import app.webview.serializers.Representation;

/**
 * Collects video representations from the web player. Create stores the emitted value so
 * invokeSuspend can read it after the coroutine starts.
 */
public final class VideoRepresentationCollector extends u9.i_2 implements D9.n {
    public Object representation;
    public final CanalPlusPlayer player;

    public VideoRepresentationCollector(CanalPlusPlayer canalPlusPlayer, s9.c_2 continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        VideoRepresentationCollector collector = new VideoRepresentationCollector(player, continuation);
        collector.representation = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VideoRepresentationCollector) create(obj, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        Representation representation = (Representation) this.representation;
        // A null representation is skipped. Otherwise it is logged and appended to videoFormats.
        // The player's cache must be a DrmSource, or the cast throws ClassCastException.
        if (representation != null) {
            int ignored = CanalPlusPlayer.DEFAULT_INT;
            CanalPlusPlayer canalPlusPlayer = this.player;
            Logger.info(canalPlusPlayer.logger, "OqeeCanalPlusPlayer", "videoRepresentation: " + representation);
            DrmSource drmSource = (DrmSource) canalPlusPlayer.playbackCache;
            drmSource.videoFormats.add(new VideoTrackInfo(representation));
        }
        return A_2.a;
    }
}
