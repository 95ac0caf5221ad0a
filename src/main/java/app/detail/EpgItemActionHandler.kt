/*
 * Reacts to events from the player's EPG screen, with kind deciding what the incoming object is.
 * Kind 0 shows a program's details. Kind 1 either resets the channel programs and reports zapping,
 * or opens the program sub-menu in place of the program list. Any other kind treats the object as
 * a channel number and moves the channel selection to it.
 */
package app.detail

import app.badge.ButtonSpecs
import app.badge2.ButtonSize
import app.dispatch3.ViewActionRunnable
import app.tv.ui.PlayerChannelData
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService

class EpgItemActionHandler(
    val fragment: PlayerEpgFragment,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(obj: Any) {
        when (kind) {
            0 -> {
                val program = obj as PlayerChannelData
                fragment.getBinding().programInfo.showProgram(program)
            }

            1 -> {
                val itemView = obj as PlayerChannelData
                val stateViewModel = fragment.channelState
                // If the item is one of channelState's programs, found by equals, it is zapped to
                // instead of opening the sub-menu.
                if (stateViewModel.programs.contains(itemView)) {
                    fragment.resetChannelPrograms()
                    fragment.reportZapping(itemView)
                } else {
                    val binding = fragment.getBinding()
                    val subMenu = binding.programSubMenu
                    subMenu.setVisibility(0)
                    val subMenuBinding = subMenu.binding
                    val titleView = subMenuBinding.textView
                    var title = itemView.title
                    if (title == null || title.isBlank()) {
                        // Null or blank titles fall back to a string resource, so the sub-menu
                        // header is never empty.
                        title = subMenu.getContext().getString(2131952054)
                    }
                    titleView.setText(title)
                    val buttons = buildList {
                        // Buttons carry indexes 0, 1 and 2; index 1 is added only when the NPVR
                        // feature is on, so the column holds two or three buttons.
                        add(ButtonSpecs(2131952058, ButtonSize.FIXED_MEDIUM, ProgramSubMenuAction(subMenu, itemView, 0)))
                        if (SharedPrefService.hasFeature(Feature.NPVR)) {
                            add(ButtonSpecs(2131952059, ButtonSize.FIXED_MEDIUM, ProgramSubMenuAction(subMenu, itemView, 1)))
                        }
                        add(ButtonSpecs(2131951743, ButtonSize.FIXED_MEDIUM, ProgramSubMenuAction(subMenu, itemView, 2)))
                    }
                    val buttonColumn = subMenuBinding.buttonColumn
                    buttonColumn.setButtonsSpecs(buttons)
                    buttonColumn.post(ViewActionRunnable(subMenuBinding, 2))
                    // 8 is View.GONE, so the list and header are hidden while the sub-menu, made
                    // VISIBLE (0) above, takes their place.
                    binding.programList.setVisibility(8)
                    binding.programHeader.setVisibility(8)
                }
            }

            else -> {
                val channelNumber = obj as Int
                val channelState = fragment.channelState
                // With no programs loaded, the channel number is ignored and nothing changes.
                if (!channelState.programs.isEmpty()) {
                    val index = channelState.programs.indexOfFirst { it.channelNumber == channelNumber }
                    // Only the first program with that number is selected; when none matches, a
                    // message is passed with the channel view and the selection stays unchanged.
                    if (index == -1) {
                        val message = StrResource(2131952160)
                        val view = channelState.view
                        com.bumptech.glide.d_2.c0(view, message)
                        return
                    }
                    channelState.setSelectedIndex(index)
                    channelState.updateChannelList()
                    channelState.updateSelectedProgram()
                    if (fragment.isChannelProgramsVisible()) {
                        fragment.resetChannelPrograms()
                    }
                }
            }
        }
    }
}
