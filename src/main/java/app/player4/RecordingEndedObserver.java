/*
 * Watches playback state for a VodHandler. When playback reaches ENDED and next content has not
 * been shown, a recording puts a DeleteRecordingPanel with its id into the handler's player action
 * flow. Any other content asks for the player to close with CloseRequest(false). invoke builds a
 * fresh instance through create, runs the body synchronously and always returns Unit.
 */
package app.player4;

import kotlin.ResultKt;

import app.player3.CloseRequest;
import app.player3.DeleteRecordingPanel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import media.PlaybackState;
import net.soldenia.core.model.player.v2.PlayerData;
import net.soldenia.core.model.player.v2.RecordingPlayerData;

public final class RecordingEndedObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final VodHandler owner;

    public RecordingEndedObserver(VodHandler vodHandler, Continuation continuation) {
        super(2, continuation);
        this.owner = vodHandler;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        RecordingEndedObserver observer = new RecordingEndedObserver(this.owner, continuation);
        observer.state = state;
        return observer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object state, Object continuation) {
        // The state must be a PlaybackState or the cast throws.
        RecordingEndedObserver observer = (RecordingEndedObserver) create((PlaybackState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is ignored and Unit is returned.
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlaybackState playbackState = (PlaybackState) this.state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Other states, and an end reached after next content was shown, change nothing.
        if (playbackState == PlaybackState.ENDED && !this.owner.getNextContentShown()) {
            // Reads the player data current at the moment of the end, not at the time of
            // subscription.
            PlayerData playerData = (PlayerData) this.owner.getPlayerDataFlow().getValue();
            if (playerData instanceof RecordingPlayerData) {
                DeleteRecordingPanel deleteRecordingPanel = new DeleteRecordingPanel(((RecordingPlayerData) playerData).getId());
                MutableStateFlow mutableStateFlow = this.owner.getPlayerAction();
                // Throws NullPointerException if the handler has no action flow, before any value
                // is set.
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(deleteRecordingPanel);
            } else {
                this.owner.emitEvent(new CloseRequest(false));
            }
        }
        return Unit.INSTANCE;
    }
}
