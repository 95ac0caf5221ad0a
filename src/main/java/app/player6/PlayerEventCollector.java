/*
 * One collector class serves four player flows, picked by the type given at construction: 0 routes
 * console messages from the page to the matching logger level, 1 marks the player ready and
 * launches a state sync, 2 maps playback state strings to PlaybackState updates or a first-frame
 * event, and any other type turns seek events into millisecond positions. Every branch returns
 * Unit without suspending. Each branch casts the value to the type it expects, so pairing an
 * instance with the wrong flow fails with a ClassCastException.
 */
package app.player6;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import core.Logger;

import java.util.ArrayList;

import media.FirstFrameEvent;
import media.FirstFrameType;
import media.PlaybackState;
import media.PlayerEvent;

import kotlin.Unit;

import app.webview.serializers.ConsoleLog;

public final class PlayerEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /** Selects which flow this collector handles. */
    public final int type;
    public final CanalPlusPlayer2 player;

    public PlayerEventCollector(CanalPlusPlayer2 canalPlusPlayer, int type) {
        this.type = type;
        this.player = canalPlusPlayer;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CanalPlusPlayer2 canalPlusPlayer = this.player;
        switch (this.type) {
            case 0:
                ConsoleLog consoleLog = (ConsoleLog) value;
                // Every message gets a "JS: " prefix and is logged under a fixed tag rather than
                // the player's tag field.
                String text = "JS: " + consoleLog.getMessage();
                // Types other than debug, log, error, info and warn are dropped without logging.
                switch (consoleLog.getType()) {
                    case "debug":
                    case "log": {
                        int ignored = CanalPlusPlayer2.DEFAULT_INT;
                        Logger.debug(canalPlusPlayer.logger, "OqeeCanalPlusPlayer", text);
                        break;
                    }
                    case "error": {
                        int ignored = CanalPlusPlayer2.DEFAULT_INT;
                        canalPlusPlayer.logger.error("OqeeCanalPlusPlayer", text, null);
                        break;
                    }
                    case "info": {
                        int ignored = CanalPlusPlayer2.DEFAULT_INT;
                        Logger.info(canalPlusPlayer.logger, "OqeeCanalPlusPlayer", text);
                        break;
                    }
                    case "warn": {
                        int ignored = CanalPlusPlayer2.DEFAULT_INT;
                        Logger.warn(canalPlusPlayer.logger, "OqeeCanalPlusPlayer", text);
                        break;
                    }
                }
                return unit;
            case 1:
                // The sync job runs on the main dispatcher within the player's scope and is kept
                // in the player's jobs list rather than discarded.
                canalPlusPlayer.ready = true;
                ArrayList jobs = canalPlusPlayer.jobs;
                CoroutineScope scope = canalPlusPlayer.scope;
                jobs.add(BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StateSyncCoroutine(canalPlusPlayer, null)));
                return unit;
            case 2:
                // The four loading-like states all collapse to BUFFERING; LOADED leaves the state
                // alone and sends a LOADED first-frame event instead, and any unlisted string is
                // ignored.
                switch ((String) value) {
                    case "BUFFERING":
                    case "FREEZING":
                    case "LOADING":
                    case "RELOADING":
                        canalPlusPlayer.setState(PlaybackState.BUFFERING);
                        break;
                    case "ENDED":
                        canalPlusPlayer.setState(PlaybackState.ENDED);
                        break;
                    case "LOADED":
                        canalPlusPlayer.sendEvent(new FirstFrameEvent(FirstFrameType.LOADED));
                        break;
                    case "PAUSED":
                        canalPlusPlayer.setState(PlaybackState.PAUSED);
                        break;
                    case "PLAYING":
                        canalPlusPlayer.setState(PlaybackState.PLAYING);
                        break;
                    case "STOPPED":
                        canalPlusPlayer.setState(PlaybackState.STOPPED);
                        break;
                }
                return unit;
            default:
                // Positions arrive in seconds as doubles; multiplying by 1000 and casting to long
                // truncates toward zero, so 12.3456 s becomes 12345 ms.
                app.webview.serializers.SeekEvent seekEvent = (app.webview.serializers.SeekEvent) value;
                double millisPerSecond = 1000;
                canalPlusPlayer.sendEvent(new PlayerEvent.Seek((long) (seekEvent.oldPosition * millisPerSecond), (long) (seekEvent.newPosition * millisPerSecond)));
                return unit;
        }
    }
}
