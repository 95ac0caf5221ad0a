/*
 * Routes values from several unrelated flows to their effects through one FlowCollector whose
 * integer kind picks the branch. Each branch casts both the emitted value and the stored target to
 * the types its kind expects, so a mismatched pair throws ClassCastException when emit runs. Kinds
 * 0 to 8 have their own branch, and every other kind falls to the parental-contract branch.
 */
package app.player.deeplink

import android.os.Build
import android.view.View
import androidx.compose.runtime.MutableState
import app.actions.ActionsParser
import app.auth.login.ImageSize
import app.core.misc.getCurrentProgram2
import app.detail.PlayerEpgViewModel
import app.parental.ParentalEvents
import app.parental.ParentalHolder
import app.parental2.CydaZaActivity
import app.parental2.ParentalContractHolder
import app.player.intent.PlayerIntents
import app.progress.ProgressRingData
import app.seek.SeekHolder
import app.source.ErrorAction
import app.source.SourceHolder
import app.source.SourceType
import app.time.formatDateRange
import app.tv.ui.PlayerChannelData
import app.util.adapter.ModelHolder
import app.vod.details.detailsIntent
import app.vpn.PlayerErrorResult
import app.vpn.VpnBlockedReason
import kotlinx.coroutines.flow.FlowCollector
import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.Program
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.SplashscreenData
import java.util.Date

// Shared collector: [kind] selects how [target] reacts to each emitted value.
class DeeplinkEventHandler(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Each of the three launch actions starts one intent and then finishes the activity; a
            // LaunchPage goes through ActionsParser flagged as a deeplink before finishing.
            0 -> {
                val action = value as DeeplinkAction
                val activity = target as PlayerDeeplinkActivity
                if (action is LaunchChannel) {
                    activity.startActivity(
                        PlayerIntents.channelIntent(
                            context = activity,
                            channelId = action.channelId
                        )
                    )
                    activity.finish()
                } else if (action is LaunchVodPlayer) {
                    activity.startActivity(
                        PlayerIntents.playerIntent(
                            context = activity,
                            playerData = action.data
                        )
                    )
                    activity.finish()
                } else if (action is LaunchVodDetails) {
                    activity.startActivity(
                        detailsIntent(
                            context = activity,
                            vodDetails = action.vodDetails
                        )
                    )
                    activity.finish()
                } else {
                    // Any DeeplinkAction subtype other than the four handled ones throws
                    // NoWhenBranchMatchedException rather than being ignored.
                    if (action !is LaunchPage) {
                        throw NoWhenBranchMatchedException()
                    }
                    ActionsParser.navigateTo(
                        context = activity,
                        page = action.page,
                        isDeeplink = true
                    )
                    activity.finish()
                }

                return
            }

            1 -> {
                // Each triple is (lcn, channel, programs) and maps to one PlayerChannelData built
                // around the channel's current program, in list order.
                val programsByChannel = value as List<Triple<Int, ChannelData, List<Program>?>>
                val viewModel = target as PlayerEpgViewModel
                val mappedData = ArrayList<PlayerChannelData>()
                val iterator = programsByChannel.iterator()

                while (iterator.hasNext()) {
                    val (lcn, channel, programList) = iterator.next()
                    // A null program list gives no current program, so every program field below
                    // is null and the time range is formatted from two nulls.
                    val currentProgram: ProgramData? = if (programList != null) {
                        getCurrentProgram2(programList)
                    } else {
                        null
                    }

                    // Program times are in seconds; toLong() comes before the multiply so
                    // milliseconds are computed in Long, e.g. start 90 gives Date(90000).
                    val start = currentProgram?.start?.let { Date(it.toLong() * 1000) }
                    val end = currentProgram?.end?.let { Date(it.toLong() * 1000) }

                    // The poster uses the program image, then the channel placeholder's main
                    // image, then an empty string; videoUrl is always null here.
                    val transform = PlayerChannelData(
                        diffusionId = currentProgram?.diffusionId,
                        channelId = channel.id,
                        programTitle = currentProgram?.title,
                        programSubtitle = currentProgram?.subtitle,
                        serviceVersion = lcn,
                        time = formatDateRange(start, end),
                        logoUrl = channel.iconLight,
                        channelName = channel.name,
                        posterUrl = currentProgram?.itemImg
                            ?: channel.placeholder?.main.orEmpty(),
                        videoUrl = null,
                        progressRingData = ProgressRingData(
                            start = start,
                            end = end,
                            imgUrl = channel.iconLight,
                            imgSize = ImageSize.H88,
                            defaultColor = channel.color
                        ),
                        access = channel.access
                    )

                    mappedData.add(transform)
                }

                // toList() stores a separate read-only list, and refreshChannels(false) is called
                // only after it is assigned.
                viewModel.channels = mappedData.toList()
                viewModel.refreshChannels(false)
                return
            }

            2 -> {
                // A null string asks the parental holder for a code; any non-null string is
                // ignored.
                if (value as String? == null) {
                    (target as ParentalHolder).flow.emit(ParentalEvents.requestCode)
                }

                return
            }

            3 -> {
                // Any Number is accepted and narrowed to Float, so an Int 1 becomes 1.0f.
                val progressIn = (value as Number).toFloat()
                val seekHolder = target as SeekHolder
                seekHolder.state.setProgress(progressIn)
                return
            }

            4 -> {
                // The Boolean cast only checks the type; the state is set to false whatever value
                // arrives.
                value as Boolean
                val state = target as MutableState<Boolean>
                state.value = false
                return
            }

            5 -> {
                value as Unit
                val holder = target as ModelHolder
                // startStylusHandwriting exists only from API 34, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 34) {
                    holder.inputMethodManager.startStylusHandwriting(holder.primary as View)
                }

                return
            }

            6 -> {
                value as Unit
                val reason = target as VpnBlockedReason
                // Reloads with true only when the source's current value is not a
                // PlayerErrorResult, leaving a current error result in place.
                if (reason.source.current() !is PlayerErrorResult) {
                    reason.reload(true)
                }

                return
            }

            7 -> {
                val data = value as SplashscreenData?
                val callback = target as (Boolean) -> Unit
                // The callback gets true when splash data arrived and false for null.
                callback.invoke(data != null)
                return
            }

            8 -> {
                val it = value as SourceType
                val holder = target as SourceHolder
                // The source is stored first, then fetched by its data id with the general error
                // action.
                holder.source = it
                holder.fetch(it.data.id, ErrorAction.GENERAL)
                return
            }

            else -> {
                // On a null string, launches the parental intent with false through
                // revokeLauncher, only if needsCydaZa() holds and the activity is not finishing.
                if (value as String? == null) {
                    val activity = (target as ParentalContractHolder<*>).contract as CydaZaActivity
                    if (activity.needsCydaZa() && !activity.isFinishing()) {
                        activity.revokeLauncher.launch(PlayerIntents.parentalIntent(activity, false))
                        return
                    }
                }

            }
        }
    }
}
