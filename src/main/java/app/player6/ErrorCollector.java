/*
 * Flow collector for player errors: each emitted Error is logged under the player's tag, and only
 * errors whose detail is marked fatal go on to the player's dispatchError as a PlayerError
 * wrapping the original. It always returns Unit and never suspends.
 */
package app.player6;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import kotlin.Unit;

import app.webview.serializers.Error;

public final class ErrorCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final CanalPlusPlayer2 player;

    public ErrorCollector(CanalPlusPlayer2 canalPlusPlayer) {
        this.player = canalPlusPlayer;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        Error error = (Error) value;
        int ignored = CanalPlusPlayer2.DEFAULT_INT;
        CanalPlusPlayer2 canalPlusPlayer = this.player;
        canalPlusPlayer.logger.error(canalPlusPlayer.tag, "error " + error, null);
        // Non-fatal errors stop at the log line and raise nothing.
        if (error.getDetail().getFatal()) {
            canalPlusPlayer.dispatchError(null, new OqeeCanalPlusException.PlayerError(error));
        }
        return Unit.INSTANCE;
    }
}
