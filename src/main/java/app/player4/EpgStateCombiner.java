/*
 * Combines an EPG time, the current channel and program data, and a map of media tracks by type
 * into the bottom info box of the live player. invoke copies the three inputs into a new instance
 * and runs invokeSuspend at once, and that body never suspends. A box is built only during initial
 * zapping. Every other case, including a null time, yields null.
 */
package app.player4;

import kotlin.ResultKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.soldenia.androidtv.R;
import app.player3.PlayerProgram;
import app.player3.UiPlayerProgramBottomBox;
import app.ui.model.StrResource;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import media.AudioTrack;
import media.DolbyCodec;
import media.MediaTrack;
import media.TrackType;
import net.soldenia.core.model.ProgramData;

public final class EpgStateCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Builds the channel part of the box through buildChannelUiState.
     */
    public final LivePlayerViewModel owner;
    public TimeForEpg timeForEpg;
    public ChannelSingleProgramData channelState;
    public Map trackMap;

    public EpgStateCombiner(LivePlayerViewModel livePlayerViewModel, Continuation continuation) {
        super(4, continuation);
        this.owner = livePlayerViewModel;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        TimeForEpg timeForEpg = (TimeForEpg) obj;
        ChannelSingleProgramData channelSingleProgramData = (ChannelSingleProgramData) obj2;
        Map map = (Map) obj3;
        Continuation continuation = (Continuation) obj4;
        // Each call gets its own instance, so inputs from one combination never leak into another.
        EpgStateCombiner combiner = new EpgStateCombiner(this.owner, continuation);
        combiner.timeForEpg = timeForEpg;
        combiner.channelState = channelSingleProgramData;
        combiner.trackMap = map;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MediaTrack mediaTrack;
        Object mediaTrack2;
        TimeForEpg timeForEpg = this.timeForEpg;
        ChannelSingleProgramData channelSingleProgramData = this.channelState;
        Map trackMap = this.trackMap;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with is a failure.
        ResultKt.throwOnFailure(obj);
        ProgramData programData = channelSingleProgramData != null ? channelSingleProgramData.program : null;
        // trackMap must not be null. A missing AUDIO entry gives null, which counts as no track.
        List list = (List) trackMap.get(TrackType.AUDIO);
        if (list != null) {
            Iterator it = list.iterator();
            // Picks the first supported audio track in list order. If none is supported the result
            // is null, even when unsupported tracks exist.
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    MediaTrack mediaTrack3 = (MediaTrack) next;
                    if (mediaTrack3.isSupported()) {
                        mediaTrack2 = next;
                        break;
                    }
                } else {
                    mediaTrack2 = null;
                    break;
                }
            }
            mediaTrack = (MediaTrack) mediaTrack2;
        } else {
            mediaTrack = null;
        }
        // Only an AudioTrack can carry the codec checked below. Any other track type counts as no
        // track.
        AudioTrack audioTrack2 = mediaTrack instanceof AudioTrack ? (AudioTrack) mediaTrack : null;
        // Returns null when the time is null or isInitialZapping is false.
        if (timeForEpg != null) {
            boolean z = timeForEpg.isInitialZapping;
            if (z) {
                LivePlayerViewModel livePlayerViewModel = this.owner;
                PlayerProgram playerProgram = livePlayerViewModel.buildChannelUiState(channelSingleProgramData, z);
                // True only when the channel state carries a program.
                boolean z2 = programData != null;
                // Holds at most one label. With audio tracks [unsupported Dolby, supported Dolby]
                // the second gives the Dolby label. If the first supported track is not Dolby, the
                // list stays empty.
                List buttonSpecs = CollectionsKt.createListBuilder();
                if (audioTrack2 != null) {
                    Object audioCodec = audioTrack2.getCodec();
                    if (audioCodec instanceof DolbyCodec) {
                        buttonSpecs.add(new StrResource(R.string.player_info_dolby_audio));
                    }
                }
                // The last argument is true only when channel state and its channel data exist and
                // the channel reports itself accessible.
                return new UiPlayerProgramBottomBox(playerProgram, z2, ExtensionsKt.toImmutableList(CollectionsKt.build(buttonSpecs)), channelSingleProgramData != null && channelSingleProgramData.channelData != null && channelSingleProgramData.channelData.isAccessible());
            }
        }
        return null;
    }
}
