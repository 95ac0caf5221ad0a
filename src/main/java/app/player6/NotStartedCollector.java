package app.player6;

import media.BasePlayer;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import o9.A_2;

public final class NotStartedCollector implements Za.m_2 {
    public final CanalPlusPlayer player;

    public NotStartedCollector(CanalPlusPlayer canalPlusPlayer) {
        this.player = canalPlusPlayer;
    }

    @Override
    public final Object emit(Object obj, s9.c_2 continuation) {
        // Only false dispatches NotStarted, and true is ignored. Each false emission dispatches a
        // fresh error.
        if (!((Boolean) obj).booleanValue()) {
            OqeeCanalPlusException.NotStarted notStarted = new OqeeCanalPlusException.NotStarted();
            int ignored = BasePlayer.INITIAL_RETRY_COUNT;
            this.player.dispatchError(null, notStarted);
        }
        return A_2.a;
    }
}
