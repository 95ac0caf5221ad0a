/*
 * Holds a screen-dependent host plus two coroutine contexts, and builds the option list for a
 * programme menu. Each constructor fills the same three fields with a different mix. The
 * DeleteListActivity and MoreInfoFragment ones keep the screen as host and put dispatchers in both
 * other fields. The SeeOffersActivity one makes a SubscriptionFetcher the host and stores the
 * activity as the secondary dependency. buildOptions is a companion function and uses none of this
 * state.
 */
package moreinfo

import app.core.misc.isOnAir
import app.coroutine.CoroutineScopeHolder
import app.ui.model.Str
import app.ui.model.StrResource
import app.util4.TimeUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.Program
import net.soldenia.core.services.player.PlayerManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ProgramMenu : CoroutineScopeHolder {
    // What these hold depends on the screen the instance was created for
    val primaryDependency: Any
    val dispatcher: CoroutineDispatcher
    val secondaryDependency: Any

    /** The screen that this presenter serves. */
    val host: Any get() = primaryDependency

    /** Where the loaders fetch. */
    val workContext: CoroutineContext get() = dispatcher

    /** Where the loaders map and show what they fetched (the screens that give a dispatcher). */
    val mainContext: CoroutineContext get() = secondaryDependency as CoroutineContext

    constructor(activity: DeleteListActivity) : super() {
        primaryDependency = activity
        dispatcher = Dispatchers.Default
        secondaryDependency = Dispatchers.Main
    }

    constructor(activity: SeeOffersActivity) : super() {
        primaryDependency = SubscriptionFetcher(SubscriptionRepository, Dispatchers.IO)
        secondaryDependency = activity
        dispatcher = Dispatchers.Default
    }

    constructor(fragment: MoreInfoFragment) : super() {
        primaryDependency = fragment
        dispatcher = Dispatchers.IO
        secondaryDependency = Dispatchers.Default
    }

    companion object {
        /**
         * Returns an empty list unless recordCurrently is true. It then adds, in order: the
         * reminder entry if flag is true (null counts as false), the player tag if set, and either
         * play for an ended programme or live for one on air. For example, flag true, no tag and
         * an ended programme give [reminder, play]; a null program adds neither play nor live.
         */
        fun buildOptions(flag: Boolean?, recordCurrently: Boolean, program: Program?): List<Any> {
            if (!recordCurrently) return emptyList()

            val options = mutableListOf<Any>()

            if (flag == true)
                options.add(StrResource(R.string.player_program_ring_reminder))

            PlayerManager.PLAYER_TAG?.let { options.add(Str(it)) }

            val isFinished = program?.let { TimeUtils.isExpired(it.end, TimeUnit.SECONDS) } ?: false
            val isOnAir = program?.isOnAir() ?: false
                // An ended programme never gets the live entry, even if isOnAir would also be
                // true.
                if (isFinished) {
                    options.add(StrResource(R.string.recording_play))
                } else {
                    if (isOnAir) {
                        options.add(StrResource(R.string.recording_live))
                    }
                }
            return options
        }
    }
}
