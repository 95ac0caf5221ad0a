/*
 * Flow callback for video representation updates: create stores each emitted value in a fresh
 * instance, and the body logs a non-null representation and appends a VideoTrackInfo built from
 * its width and height to the video formats list of the player's playback cache. Null values are
 * skipped with no logging and no change.
 */
package app.player6;

import kotlin.ResultKt;

import core.DrmSource;
import core.Logger;

import kotlin.Unit;

import app.webview.serializers.Representation;

public final class VideoRepresentationCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the value handed to create; it stays typed as Object and is cast to Representation
     * only inside invokeSuspend.
     */
    public Object representation;
    public final CanalPlusPlayer2 player;

    public VideoRepresentationCollector(CanalPlusPlayer2 canalPlusPlayer, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object representation, kotlin.coroutines.Continuation continuation) {
        // A new instance per emission keeps each value on its own object, so one emission's value
        // never replaces another's.
        VideoRepresentationCollector collector = new VideoRepresentationCollector(player, continuation);
        collector.representation = representation;
        return collector;
    }

    @Override
    public final Object invoke(Object representation, Object continuation) {
        return ((VideoRepresentationCollector) create(representation, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Representation representation = (Representation) this.representation;
        if (representation != null) {
            int ignored = CanalPlusPlayer2.DEFAULT_INT;
            CanalPlusPlayer2 canalPlusPlayer = this.player;
            Logger.info(canalPlusPlayer.logger, "OqeeCanalPlusPlayer", "videoRepresentation: " + representation);
            DrmSource drmSource = (DrmSource) canalPlusPlayer.playbackCache;
            // Entries are appended, never replaced, so the list grows by one for each non-null
            // representation, repeats of the same one included.
            drmSource.videoFormats.add(new VideoTrackInfo(representation));
        }
        return Unit.INSTANCE;
    }
}
