/*
 * Lets one class stand in for many single-argument lambdas, with lambdaId choosing which body
 * runs. Ids 0 and 1 build the two constraint sets for the promoted-content layout, and ids 2 and 3
 * supply their centering. The other ids format map entries and bytes, build a player intent, open
 * the login screen, and read store links from app versions, channels and deep links. Every branch
 * casts arg to its own expected type, so an arg of the wrong type throws ClassCastException.
 */
package app.badge2

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintSetScope
import player.PlayerIntents
import net.soldenia.androidtv.ui.splash.login.LoginActivity
import net.soldenia.core.repository.model.AppVersions
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ChannelVod
import net.soldenia.core.repository.model.DeepLink
import java.util.Arrays

/**
 * Several single-argument lambdas sharing one class; [lambdaId] selects the body that runs.
 */
class ComposeLambdaDispatcher(val lambdaId: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // This constraint set keeps the promoted content in view, and its ids match the
                // layoutId values in PromotedContentLayout. Promoted content is centered through
                // id 2, and the down arrow rests 20dp above the parent's bottom. The up arrow and
                // the container are placed past the bottom edge.
                val scope = arg as ConstraintSetScope
                val promotedContent = ConstrainedLayoutReference("promoted_content")
                val downArrow = ConstrainedLayoutReference("down_arrow")
                val upArrow = ConstrainedLayoutReference("up_arrow")
                val container = ConstrainedLayoutReference("container")
                scope.constrain(promotedContent) { ComposeLambdaDispatcher(2).invoke(this) }
                scope.constrain(downArrow) {
                    bottom.linkTo(parent.bottom, 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                scope.constrain(upArrow) {
                    // The margin pushes the arrow away from its anchor, so the arrow's top lands
                    // 80dp below the parent's bottom.
                    top.linkTo(parent.bottom, 80.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                scope.constrain(container) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.bottom)
                }
                return Unit
            }
            1 -> {
                // This is the counterpart of id 0. Promoted content and the down arrow move above
                // the parent's top edge, the up arrow sits 80dp below the top, and the container
                // is centered through id 3.
                val scope = arg as ConstraintSetScope
                val promotedContent = ConstrainedLayoutReference("promoted_content")
                val downArrow = ConstrainedLayoutReference("down_arrow")
                val upArrow = ConstrainedLayoutReference("up_arrow")
                val container = ConstrainedLayoutReference("container")
                scope.constrain(promotedContent) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.top)
                }
                scope.constrain(downArrow) {
                    bottom.linkTo(parent.top, 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                scope.constrain(upArrow) {
                    top.linkTo(parent.top, 80.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                scope.constrain(container) { ComposeLambdaDispatcher(3).invoke(this) }
                return Unit
            }
            2 -> {
                // Ids 2 and 3 run the same steps: they center the item on both axes, then link its
                // top and bottom to the parent's edges.
                val constrainScope = arg as ConstrainScope
                constrainScope.centerHorizontallyTo(constrainScope.parent)
                constrainScope.centerVerticallyTo(constrainScope.parent)
                constrainScope.top.linkTo(constrainScope.parent.top)
                constrainScope.bottom.linkTo(constrainScope.parent.bottom)
                return Unit
            }
            3 -> {
                val constrainScope = arg as ConstrainScope
                constrainScope.centerHorizontallyTo(constrainScope.parent)
                constrainScope.centerVerticallyTo(constrainScope.parent)
                constrainScope.top.linkTo(constrainScope.parent.top)
                constrainScope.bottom.linkTo(constrainScope.parent.bottom)
                return Unit
            }
            4 -> {
                // Formats an entry as "key : value", and the key must be a String. An object array
                // prints its elements, so key "ids" with arrayOf(1, 2) gives "ids : [1, 2]", while
                // a null value gives "ids : null".
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                var value = entry.value
                val builder = StringBuilder().append(key).append(" : ")
                if (value is Array<*>) {
                    value = Arrays.toString(value)
                }
                return builder.append(value).toString()
            }
            6 -> {
                val context = arg as Context
                return PlayerIntents.createIntent(context, false)
            }
            8 -> {
                val context = arg as Context
                context.startActivity(Intent(context, LoginActivity::class.java))
                return Unit
            }
            9 -> {
                val versions = arg as AppVersions?
                return versions?.androidtvStore
            }
            10 -> {
                // Any non-VOD channel is available. A VOD channel is available only when
                // vod.externalLinks.androidStore is non-null, so a null vod or a null
                // externalLinks gives false.
                var available = false
                val info = arg as ChannelNumberInfo
                if (info.type == ChannelType.VOD) {
                    val vod: ChannelVod? = info.vod
                    val externalLinks: DeepLink? = vod?.externalLinks
                    val androidStore = if (externalLinks != null) externalLinks.androidStore else null
                    if (androidStore != null) {
                        available = true
                    }
                } else {
                    available = true
                }
                return available
            }
            11 -> {
                // The cast accepts an Int or null and throws for anything else, and the result is
                // always true.
                arg as Int?
                return true
            }
            12 -> {
                // Unlike id 9, a null arg throws here, because the cast is to the non-null type
                // DeepLink.
                val link = arg as DeepLink
                return link.androidStore
            }
            else -> {
                // Any id without its own branch, including 5 and 7, lands here and needs a Byte.
                // "%02X" gives two uppercase hex digits, so 10 becomes "0A" and -1 becomes "FF".
                val value = arg as Byte
                return String.format("%02X", value)
            }
        }
    }
}
