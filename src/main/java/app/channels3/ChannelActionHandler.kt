/*
 * Handles two channel actions against a PlayerViewModel, chosen by kind. Kind 0 takes a channel: a
 * channel already in the loaded list is opened, and otherwise a program menu of buttons for it is
 * published to the view model. Any other kind takes a channel id and moves the page start to that
 * channel's position, or emits an error when the channel cannot be found.
 */
package app.channels3

import androidx.lifecycle.viewModelScope
import app.badge.ButtonSpecs
import app.badge2.AnimatedButtonStyle
import app.channels2.ChannelNavigationAction
import app.channels2.ErrorMessageEmitter
import app.channels2.PlayerViewModel
import app.channels2.ProgramMenu
import app.channels2.UiPlayerChannelData
import app.dispatch2.ActionDispatcher
import app.dispatch3.SwitchLambda
import app.ui.model.StrResource
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.Feature

class ChannelActionHandler(
    private val viewModel: PlayerViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(channelIndex: Any?) {
        when (kind) {
            0 -> {
                val channel = channelIndex as UiPlayerChannelData
                val channels = this.viewModel.channelsState.value.channels
                // With no loaded channel list, nothing happens.
                if (channels != null) {
                    if (channels.contains(channel)) {
                        this.viewModel.openCurrentChannel()
                    } else {
                        // A channel without a title gets no menu. The menu has two or three
                        // buttons: the first and last always, and the middle one only when the
                        // NPVR feature is enabled.
                        channel.title?.let { currentChannelProgram ->
                            val buttons = buildList {
                                add(ButtonSpecs(
                                    text = StrResource(2131952058),
                                    style = AnimatedButtonStyle.MENU,
                                    onClick = SwitchLambda(this@ChannelActionHandler.viewModel, channel, currentChannelProgram, 6)))

                                if (viewModel.sharedPrefService.hasFeature(Feature.NPVR)) {
                                    add(ButtonSpecs(
                                        text = StrResource(2131952059),
                                        style = AnimatedButtonStyle.MENU,
                                        onClick = ActionDispatcher(27, viewModel, channel)))
                                }

                                add(ButtonSpecs(
                                    text = StrResource(2131951743),
                                    style = AnimatedButtonStyle.MENU,
                                    onClick = ChannelNavigationAction(viewModel, 0)))
                            }
                            this.viewModel.selectedChannelIdState.value = ProgramMenu(channel.channelName, buttons)
                        }
                    }
                }
            }
            else -> {
                val channelId = channelIndex as Int
                val channels = this.viewModel.programsFlow.value
                // Position of the first channel whose id matches; for example, ids [10, 20, 30]
                // with channelId 20 give 1. A missing list or no match gives -1.
                val indexOfChannel: Int = if (channels != null) {
                    channels.firstOrNull { it: UiPlayerChannelData -> it.channelId == channelId }
                        ?.let { channels.indexOf(it) } ?: -1
                } else {
                    -1
                }

                if (indexOfChannel >= 0) {
                    // The last index, the selected id and the current page are cleared before the
                    // page start moves, so updatePageStart runs with no earlier selection left in
                    // place.
                    this.viewModel.lastIndex = null
                    this.viewModel.selectedChannelId = null
                    this.viewModel.channelPageState.value = emptyList()
                    this.viewModel.updatePageStart(indexOfChannel)
                } else {
                    // When the channel is not found, an error is emitted in a coroutine launched
                    // on viewModelScope, and the page state is left untouched.
                    this.viewModel.viewModelScope.launch { ErrorMessageEmitter(this@ChannelActionHandler.viewModel).emit() }
                }
            }
        }
    }
}
