/*
 * Builds a MoreInfoData for a Program inside a coroutine lambda. create copies the captured
 * program, menu, favorite and live values into a fresh instance bound to a new continuation, and
 * invoke then runs that instance's body. invokeSuspend never suspends: it derives the time range,
 * the duration text, the menu options and the cast names, then makes one constructor call.
 */
package moreinfo;

import kotlinx.coroutines.CoroutineScope;
import formatting.TimeFormatterKt;
import kotlin.ResultKt;

import app.core.misc.ModelExtensionsKt;

import format.DurationFormat;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.soldenia.core.repository.model.Casting;
import net.soldenia.core.repository.model.Program;

import parsers.ActionsParser;

public final class ProgramInfoMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Program program;
    public final ProgramMenu menu;
    public final Boolean favorite;
    public final boolean live;

    public ProgramInfoMapper(
            Program program, ProgramMenu menu, Boolean favorite, boolean live, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.program = program;
        this.menu = menu;
        this.favorite = favorite;
        this.live = live;
    }

    /**
     * Ignores its value argument and reuses the captured fields, so each run starts from the same
     * inputs.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProgramInfoMapper(
                this.program, this.menu, this.favorite, this.live, continuation);
    }

    /**
     * Builds a fresh instance with the given continuation and runs its body with Unit as the
     * resumed result.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ProgramInfoMapper)
                        create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Through invoke the result is Unit and this passes; a failure result would be rethrown
        // here.
        ResultKt.throwOnFailure(result);
        Program program = this.program;
        // A null range leaves timeRange null.
        kotlin.Pair range = ActionsParser.parseRange(program.getStart(), program.getEnd());
        String timeRange;
        if (range != null) {
            long start = ((Number) range.getFirst()).longValue();
            long end = ((Number) range.getSecond()).longValue();
            // Range values are multiplied by 1000 before formatting, so a start of 3600 is passed
            // as 3600000, and the two times are joined with " - ".
            timeRange = new StringBuilder(TimeFormatterKt.formatTime(start * 1000L, formatting.TimeFormatter.HOUR)).append(" - ").append(TimeFormatterKt.formatTime(end * 1000L, formatting.TimeFormatter.HOUR)).toString();
        } else {
            timeRange = null;
        }
        Integer durationSeconds = program.getDurationSeconds();
        Long duration;
        if (durationSeconds != null) {
            long seconds = durationSeconds.intValue();
            duration = Long.valueOf(seconds);
        } else {
            // Without a stored duration, use the span between start and end
            kotlin.Pair range2 = ActionsParser.parseRange(program.getStart(), program.getEnd());
            if (range2 != null) {
                long start = ((Number) range2.getFirst()).longValue();
                // The derived duration is end minus start, so 3600 and 5400 give 1800.
                long seconds = ((Number) range2.getSecond()).longValue() - start;
                duration = Long.valueOf(seconds);
            } else {
                duration = null;
            }
        }
        String durationText;
        if (duration != null) {
            long seconds = duration;
            // Uses the REGULAR style, whereas the recording and replay mappers use TIMING.
            durationText = DurationFormat.REGULAR.format(seconds);
        } else {
            durationText = null;
        }
        // Throws NullPointerException when menu is null, even though buildOptions is called
        // statically.
        this.menu.getClass();
        // buildOptions receives the nullable favorite flag as it is, along with live and the
        // program, and its list becomes the flags argument.
        List flags = ProgramMenu.Companion.buildOptions(favorite, live, program);
        String description;
        List<Casting> casting;
        List<Casting> casting2;
        // The short description is used only when the full one is null, and directors and actors
        // are null when casting is null; the second-last field is always null and the time range
        // goes last.
        return new MoreInfoData(program.getTitle(), program.getSubTitle(),
                (description = program.getDescription()) == null ? program.getShortDescription() : description,
                program.getParentalRating(), flags, durationText, program.getGenre(), program.getYear(),
                (casting = program.getCasting()) != null ? ModelExtensionsKt.joinDirectors(casting) : null,
                (casting2 = program.getCasting()) != null ? ModelExtensionsKt.joinActors(casting2) : null,
                null, timeRange);
    }
}
