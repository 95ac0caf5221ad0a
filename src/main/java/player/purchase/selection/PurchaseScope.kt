/*
 * Binds a single screen object to the dispatcher used for its off-main work, inside a
 * CoroutineScopeHolder. The primary constructor is private and takes Any, so the four public
 * constructors limit dataSource to the listed fragment and activity types. Each of them defaults
 * to Dispatchers.IO but accepts another dispatcher. Extension coroutines that cast dataSource rely
 * on which constructor built the scope.
 */
package player.purchase.selection

import app.coroutine.CoroutineScopeHolder
import app.library.delete.LibraryDeleteConfirmationFragment
import app.recording.BaseRecordFragment
import app.recording.RecordCopyStepFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity

/*
    Holds a screen together with the dispatcher its background work runs on.
*/

class PurchaseScope private constructor(
    val dataSource: Any,
    val dispatcher: CoroutineDispatcher
) : CoroutineScopeHolder() {

    constructor(
        fragmentContext: LibraryDeleteConfirmationFragment,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : this(dataSource = fragmentContext, dispatcher = ioDispatcher)

    constructor(
        fragmentContext: BaseRecordFragment,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : this(dataSource = fragmentContext, dispatcher = ioDispatcher)

    constructor(
        fragmentContext: RecordCopyStepFragment,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : this(dataSource = fragmentContext, dispatcher = ioDispatcher)

    constructor(
        activityContext: PlayerPurchaseActivity,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : this(dataSource = activityContext, dispatcher = ioDispatcher)
}
