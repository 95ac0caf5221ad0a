/*
 * Collects Boolean values and reports a NotStarted error to the player each time false arrives;
 * true is ignored, so repeated false values raise one error each.
 */
package app.player6;

import media.BasePlayer;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import kotlin.Unit;

public final class NotStartedCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final CanalPlusPlayer2 player;

    public NotStartedCollector(CanalPlusPlayer2 canalPlusPlayer) {
        this.player = canalPlusPlayer;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // A null or non-Boolean value throws here rather than being treated as false.
        if (!((Boolean) value).booleanValue()) {
            OqeeCanalPlusException.NotStarted notStarted = new OqeeCanalPlusException.NotStarted();
            int ignored = BasePlayer.$stable;
            this.player.dispatchError(null, notStarted);
        }
        return Unit.INSTANCE;
    }
}
