/*
 * Serves as a Compose lambda for the activity. Kind 0 renders the activity's content when the
 * composer must run, and any other kind renders item content from an event flow. The untyped
 * arguments are cast to the flow, the Composer and the int flags, so callers must pass them in
 * that order.
 */
package replay.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.events.ProgramEvent
import event.SingleEvent as ConsumableEvent
import kotlinx.coroutines.flow.Flow
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity

class ReplayCollectionContentLambda(private val activity: ReplayCollectionDetailsActivity, private val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any {
        when (kind) {
            0 -> {
                val composer: Composer = o2 as Composer
                val intValue: Int = o3 as Int
                // Masks the flags with 0x11. A value of 16 gives false, which lets the composer
                // skip, while 17 or 0 gives true. The low bit is passed as the second argument.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    activity.content(0, composer)
                } else {
                    // Skipping keeps the composer's group structure consistent without re-running
                    // the content.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val events = o1 as Flow<ConsumableEvent<ProgramEvent>>
                val composer: Composer = o2 as Composer
                val intValue: Int = o3 as Int
                // Only bits 1 to 3 of the flags (mask 14) are forwarded to itemContent.
                activity.itemContent(events, composer, intValue and 14)
                return Unit
            }
        }
    }

}
