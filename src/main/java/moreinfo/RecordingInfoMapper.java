/*
 * Builds a MoreInfoData from captured playback data inside a coroutine lambda. create rebinds the
 * same data to a new continuation, and invoke runs the body. invokeSuspend copies the fields
 * across without suspending; only the duration and the casting are transformed, and the two
 * trailing fields stay null.
 */
package moreinfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import app.core.misc.ModelExtensionsKt;

import format.DurationFormat;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.playback.PlaybackPlayerData;

public final class RecordingInfoMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackPlayerData info;

    /**
     * Arity 2 covers the scope and continuation that invoke receives.
     */
    public RecordingInfoMapper(PlaybackPlayerData playbackPlayerData, Continuation continuation) {
        super(2, continuation);
        this.info = playbackPlayerData;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecordingInfoMapper(this.info, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecordingInfoMapper)
                        create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Through invoke the result is Unit, so this passes; a failure result would be rethrown.
        ResultKt.throwOnFailure(result);
        PlaybackPlayerData info = this.info;
        String title = info.getTitle();
        String subTitle = info.getSubTitle();
        String description = info.getDescription();
        Integer parentalRating = info.getParentalRating();
        // Flags come straight from the playback data, unlike the program mapper, which builds them
        // from a menu.
        List flags = info.getFlags();
        Integer duration = info.getDurationSeconds();
        String durationText;
        if (duration != null) {
            long seconds = duration.intValue();
            // Seconds are widened to long and formatted with the TIMING style; a null duration
            // leaves the text null.
            durationText = DurationFormat.TIMING.format(seconds);
        } else {
            durationText = null;
        }
        String genre = info.getGenre();
        Integer year = info.getYear();
        List casting = info.getCasting();
        // Casting is fetched separately for directors and for actors, and each list is
        // null-checked on its own.
        String directors = casting != null ? ModelExtensionsKt.joinDirectors(casting) : null;
        List casting2 = info.getCasting();
        String actors = casting2 != null ? ModelExtensionsKt.joinActors(casting2) : null;
        // The last two arguments are null; the program mapper fills the final one with a time
        // range.
        return new MoreInfoData(
                title,
                subTitle,
                description,
                parentalRating,
                flags,
                durationText,
                genre,
                year,
                directors,
                actors,
                null,
                null);
    }
}
