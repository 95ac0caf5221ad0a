/*
 * Coroutine body that picks what the more-info panel should describe and publishes it, or null, to
 * the view model's panelState. The live main session is checked first: if it reports stopped, the
 * first channel in its holder supplies live data. Otherwise the secondary VOD session is
 * consulted, and its current player metadata is used if that session reports stopped. Whenever no
 * data is found, panelState is set to null, which clears any panel.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.player4.ChannelSingleProgramData;
import app.player4.LivePlayerViewModel;
import app.player4.VodHandler;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.ProgramData;
import net.soldenia.core.model.player.v2.PlayerData;
import net.soldenia.core.model.player.v2.UiPanel;

public final class MoreInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel panel;

    public MoreInfoJob(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.panel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MoreInfoJob(this.panel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MoreInfoJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.panel.panelState;
        LivePlayerViewModel livePlayerViewModel = this.panel.mainSession;
        // The live branch takes priority; the VOD session is read only when the main session does
        // not report stopped.
        boolean isStopped = livePlayerViewModel.isStopped();
        UiPanel.MoreInfo moreInfo = null;
        if (isStopped) {
            // Only the first channel is used; an empty list gives null and leaves moreInfo null.
            ChannelSingleProgramData channelSingleProgramData = (ChannelSingleProgramData) CollectionsKt.firstOrNull(livePlayerViewModel.channelsHolder.state.items());
            if (channelSingleProgramData != null) {
                ProgramData programData = channelSingleProgramData.program;
                // The panel side is left to the class's default here; a channel with no program
                // gets a null diffusion id.
                moreInfo = new UiPanel.MoreInfo(new UiPanel.MoreInfo.Data.Live(channelSingleProgramData.number, programData != null ? programData.getDiffusionId() : null), null, 2, null);
            }
        } else {
            VodHandler vodHandler = this.panel.secondarySession;
            if (vodHandler.isStopped()) {
                // The flow may hold null before any player data exists; that case and missing
                // metadata both fall through to a null panel.
                PlayerData playerData = (PlayerData) vodHandler.playerDataFlow.getValue();
                if (playerData != null) {
                    PlayerData.Metadata metadata = playerData.getMetadata();
                    if (metadata != null) {
                        moreInfo = new UiPanel.MoreInfo(new UiPanel.MoreInfo.Data.Vod(metadata), null, 2, null);
                    }
                }
            }
        }
        // Runs on every path, so a failed lookup clears the panel instead of keeping the previous
        // one.
        mutableStateFlow.setValue(moreInfo);
        return Unit.INSTANCE;
    }
}
