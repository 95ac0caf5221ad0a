package player.quality

import androidx.lifecycle.LifecycleCoroutineScope
import player.PlayerEventListener

/**
 * Player event listener of a screen or view, holding the lifecycle scope of its owner (null when the view has none,
 * see app.tv.util.getOrCreateViewLifecycle).
 */
abstract class PlayerListenerBase(protected val lifecycleScope: LifecycleCoroutineScope?) : PlayerEventListener()

