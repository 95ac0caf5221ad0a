/*
 * Builds a MoreInfoData from a captured record item inside a coroutine lambda. create rebinds the
 * same item to a new continuation, and invoke runs the body. invokeSuspend never suspends: it sets
 * a fixed one-entry flag list, formats the duration and joins the cast names, then passes the
 * record's remaining fields through.
 */
package moreinfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import app.core.misc.ModelExtensionsKt;

import format.DurationFormat;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.recording.model.RecordItem;

import app.ui.model.StrResource;

public final class ReplayInfoMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordItem source;

    /**
     * Arity 2 covers the scope and continuation that invoke receives.
     */
    public ReplayInfoMapper(RecordItem recordItem, Continuation continuation) {
        super(2, continuation);
        this.source = recordItem;
    }

    /**
     * Ignores its value argument and copies the record into a fresh instance.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReplayInfoMapper(this.source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReplayInfoMapper)
                        create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Through invoke the result is Unit, so this passes; a failure result would be rethrown.
        ResultKt.throwOnFailure(result);
        RecordItem recordItem = this.source;
        // The flags are always a single resource string, whatever the record holds.
        List flags = CollectionsKt.listOf(new StrResource(2131952891));
        Integer duration = recordItem.getDurationSeconds();
        String durationText;
        if (duration != null) {
            long seconds = duration.intValue();
            // A null duration leaves the text null; otherwise the widened seconds are formatted
            // with the TIMING style.
            durationText = DurationFormat.TIMING.format(seconds);
        } else {
            durationText = null;
        }
        // Castings is read once and shared by both joins, so a null list gives null directors and
        // null actors together.
        List casting = recordItem.getCastings();
        String directors = casting != null ? ModelExtensionsKt.joinDirectors(casting) : null;
        String actors = casting != null ? ModelExtensionsKt.joinActors(casting) : null;
        String title = recordItem.getTitle();
        String subTitle = recordItem.getSubTitle();
        String description = recordItem.getDescription();
        Integer parentalRating = recordItem.getParentalRating();
        String genre = recordItem.getGenre();
        Integer year = recordItem.getYear();
        // Both trailing fields are null, as in the recording mapper.
        return new MoreInfoData(title, subTitle, description, parentalRating, flags, durationText, genre, year, directors, actors, null, null);
    }
}
