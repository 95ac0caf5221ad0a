/*
 * Builds the seek bar's time and ad-break state from player data, ad cue markers and ad-break
 * info, reading position and duration from the player controller. Recordings report their absolute
 * position to the seek handler and get their ad breaks shifted to recording time, skippable or
 * not, with a toast callback. Other content gets unplayed markers as skippable points and a no-op
 * callback. invoke copies the inputs into a new instance and runs the body synchronously.
 */
package app.player4;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adbreaks.AdBreakRanges;
import app.player3.SkippableRanges;
import app.player3.CurrentProgram;
import app.player3.UiPlayerAdBreaksInfo;
import app.player3.UiPlayerTimeInfo;
import app.player3.UnskippableRanges;
import app.player7.ParentalControl;
import app.player7.PlayerController;
import app.player3.ToastMessage;
import app.ui.model.UiText;
import java.util.Collections;
import net.soldenia.core.model.ChannelData;
import format.DurationFormat;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.LongProgression;
import kotlin.ranges.LongRange;
import media.AdCuePoint;
import net.soldenia.core.model.player.v2.PlayerData;
import net.soldenia.core.model.player.v2.RecordingPlayerData;

public final class TimelineStateBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Its handler receives the absolute position of a recording.
     */
    public final SeekHandler seekHandler;
    public final VodHandler owner;
    public final ParentalControl controller;
    public PlayerData playerData;
    public List markers;
    public AntiAdSkippingAdBreaks adBreakInfo;

    public TimelineStateBuilder(ParentalControl parentalControl, SeekHandler seekHandler, VodHandler vodHandler, Continuation continuation) {
        super(4, continuation);
        this.controller = parentalControl;
        this.seekHandler = seekHandler;
        this.owner = vodHandler;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object playerData, Object markers, Object adBreakInfo, Object continuation) {
        // A new instance per call keeps inputs from separate combinations apart.
        TimelineStateBuilder builder = new TimelineStateBuilder(this.controller, this.seekHandler, this.owner, (Continuation) continuation);
        builder.playerData = (PlayerData) playerData;
        builder.markers = (List) markers;
        builder.adBreakInfo = (AntiAdSkippingAdBreaks) adBreakInfo;
        return builder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlayerData playerData = this.playerData;
        List markers = this.markers;
        AntiAdSkippingAdBreaks adBreakInfo = this.adBreakInfo;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with is a failure.
        ResultKt.throwOnFailure(result);
        // controller must be a PlayerController, or this cast throws.
        PlayerController playerController = (PlayerController) this.controller;
        long positionMs = playerController.getCurrentPosition();
        // Duration bounds the slider range and the remaining-time text.
        long durationMs = playerController.getPlayer().getDurationMs();
        UiPlayerAdBreaksInfo adBreaksInfo;
        // Null player data fails instanceof, so it takes the marker branch.
        if (!(playerData instanceof RecordingPlayerData)) {
            ArrayList ranges = new ArrayList<>();
            Iterator iterator = markers.iterator();
            while (iterator.hasNext()) {
                AdCuePoint marker = (AdCuePoint) iterator.next();
                // Each unplayed marker becomes a zero-length range at its position; played markers
                // are left out. markers must not be null.
                if (!marker.getPlayed()) {
                    ranges.add(new LongRange(marker.getPositionMs(), marker.getPositionMs()));
                }
            }
            // No message, and the flag is true in this branch and false for recordings.
            adBreaksInfo = new UiPlayerAdBreaksInfo(null, true, new SkippableRanges(ranges), () -> Unit.INSTANCE);
        } else {
            long recordingStartTimeMs = ((RecordingPlayerData) playerData).getRecordingStartTimeMs();
            // Example: start 1,000,000 and position 30,000 report 1,030,000 with the flag false.
            this.seekHandler.handler.updateCurrentPosition(positionMs + recordingStartTimeMs, false);
            // adBreakInfo must not be null for recordings.
            String message = adBreakInfo.message;
            Iterable adBreaks = adBreakInfo.adBreaks;
            // Ad breaks are shifted so that they are relative to the start of the recording.
            ArrayList ranges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adBreaks, 10));
            Iterator iterator = adBreaks.iterator();
            while (iterator.hasNext()) {
                LongProgression adBreak = (LongRange) iterator.next();
                // Example: a break 1,060,000..1,090,000 with start 1,000,000 becomes
                // 60,000..90,000.
                ranges.add(new LongRange(adBreak.getFirst() - recordingStartTimeMs, adBreak.getLast() - recordingStartTimeMs));
            }
            // The skippable flag decides whether the range list can be skipped.
            AdBreakRanges adBreakRanges = adBreakInfo.skippable ? new SkippableRanges(ranges) : new UnskippableRanges(ranges);
            adBreaksInfo = new UiPlayerAdBreaksInfo(message, false, adBreakRanges, () -> {
                ChannelData channel = this.owner.getChannel();
                // A missing channel or name gives an empty string instead of null.
                String channelName = channel != null && channel.getName() != null ? channel.getName() : "";
                // The channel name is the toast text's only format argument.
                this.owner.emitEvent(new ToastMessage(new UiText.StrResource(2131952724, Collections.singletonList(channelName))));
                return Unit.INSTANCE;
            });
        }
        // Example: position 90,000 and duration 3,600,000 give elapsed TIMING.format(90) and
        // remaining TIMING.format(-3510), because division truncates toward zero.
        return new UiPlayerTimeInfo(String.valueOf(durationMs), positionMs, new LongRange(0L, durationMs), durationMs,
                DurationFormat.TIMING.format(positionMs / 1000), DurationFormat.TIMING.format((positionMs - durationMs) / 1000),
                ProgramStartPosition.INSTANCE,
                TimeCodeFormatter.INSTANCE::thumbTimeCodeValueMapper, false, false, false, CurrentProgram.INSTANCE, null,
                position -> Unit.INSTANCE, position -> Unit.INSTANCE, adBreaksInfo, true, () -> Unit.INSTANCE);
    }
}
