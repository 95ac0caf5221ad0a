/*
 * Reacts to every emitted rating number by logging the block, stopping the player and then
 * dispatching a ParentalRatingBlocked error; the value only has to be a Number and does not change
 * the outcome.
 */
package app.player6;

import core.Logger;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import kotlin.Unit;

public final class ParentalRatingCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final CanalPlusPlayer2 player;

    public ParentalRatingCollector(CanalPlusPlayer2 canalPlusPlayer) {
        this.player = canalPlusPlayer;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ((Number) value).intValue();
        int ignored = CanalPlusPlayer2.DEFAULT_INT;
        CanalPlusPlayer2 canalPlusPlayer = this.player;
        Logger.info(canalPlusPlayer.logger, canalPlusPlayer.tag, "blocked by parental rating");
        // Stop runs before the error is dispatched, so listeners are told only once the player is
        // already stopped.
        canalPlusPlayer.stop();
        canalPlusPlayer.dispatchError(null, new OqeeCanalPlusException.ParentalRatingBlocked());
        return Unit.INSTANCE;
    }
}
