/*
 * Loads one recording's detail page and turns it into screen state and a list of action buttons
 * held by the view model. invoke first looks up the local channel, then fetches the page on the
 * view model's IO dispatcher. Every failure path emits one LoadingError event and stops without
 * touching state: an exception, a page that is not of type RECORD, a page without a record, or a
 * record without an id. On success it writes a RecordProgram to uiState first, then derives the
 * buttons from the record status and writes them to pendingIds.
 */
package app.library.delete

import app.R
import app.events.ButtonSpec
import app.events.ShowError
import app.mapping.ItemMapper
import app.program.RecordProgram
import app.recording.model.RecordItem
import app.ui.model.LockState
import app.ui.model.UiMetadata
import app.util.UiHelpers
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.model.page.PageType
import net.soldenia.core.repository.model.page.RecordStatus
import kotlinx.coroutines.withContext

/**
 * The loader reads services and dispatchers from viewModel and writes its results back to it;
 * params is carried into the built program and decides whether the partner button appears.
 */
class RecordScreenLoader(
    private val viewModel: RecordViewModel,
    private val params: RecordItem
) {

    suspend operator fun invoke() {
        val channel = viewModel.channelEpgService.getLocalChannel(params.channelId)
        // Any exception from the repository becomes null, so every fetch failure reaches the same
        // error branch below.
        val pageAndRecord = withContext(viewModel.recordIoDispatcher) {
            try {
                val newScreen = viewModel.pageRepository.getRecordDetails(npvrRecordId = params.recordId)
                // A null page also fails this check, because null?.type yields null rather than
                // RECORD.
                if (newScreen?.type != PageType.RECORD) return@withContext null
                val record = newScreen.record ?: return@withContext null
                return@withContext newScreen to record
            } catch (e: Exception) {
                return@withContext null
            }
        }

        if (pageAndRecord == null) {
            viewModel.channel.emit(ShowError(OqeeError.LoadingError))
            return
        }

        val (screen, record) = pageAndRecord

        // run lets a missing record id end the build with null, which is then reported like a
        // failed fetch.
        val newProgram = run {
            val programId = record.id ?: return@run null
            RecordProgram(
                programId = programId,
                contentId = record.contentId,
                title = screen.title,
                subtitle = screen.subtitle,
                description = screen.description,
                shortDescription = screen.shortDescription,
                images = screen.images?.let {
                    UiHelpers.createImagePair(
                        images = it,
                        parentalRating = record.parentalRating,
                        channelPlaceholder = channel?.placeholder?.main
                    )
                },
                metadataList = screen.metadataList?.mapNotNull {
                    val key = it.key ?: return@mapNotNull null
                    val value = it.value ?: return@mapNotNull null
                    UiMetadata(
                        key = key,
                        value = value
                    )
                }.orEmpty(),
                globalDataList = screen.globalData?.let { ItemMapper.buildItems(it) }.orEmpty(),
                channel = channel?.let {
                    UiHelpers.createChannelItem(
                        channel = channel,
                        channelName = record.channelName,
                        channelLogo = record.channelLogoUrl,
                        channelColor = record.channelColor,
                        isLocked = LockState.UNLOCKED
                    )
                },
                recordItem = params
            )
        }

        if (newProgram == null) {
            viewModel.channel.emit(ShowError(OqeeError.LoadingError))
            return
        }

        // Example: an empty description and no metadata give false, so no info button is added.
        val hasMoreInfo = !newProgram.description.isNullOrEmpty() || newProgram.metadataList.isNotEmpty()
        // The screen state is set before the button list is computed and published.
        viewModel.uiState.value = newProgram

        val status = record.status

        val playAction = viewModel::play
        val cancelAction = viewModel::cancelRecording
        val deleteAction = viewModel::deleteRecording
        val infoAction = viewModel::moreInfo
        val partnerAction = { viewModel.partnerClick(newProgram) }

        // Example: RECORDED from a resumable category gives play, partner, delete and then info
        // when there is more info. RECORDING gives cancel and then info. Any other status yields
        // only the info button or no buttons at all.
        val buttons = buildList<ButtonSpec> {
            when (status) {
                RecordStatus.RECORDING -> add(ButtonSpec(cancelAction, true))
                RecordStatus.RECORDED -> {
                    add(ButtonSpec(false, false, playAction))
                    if (params.fromResumableCategory) add(ButtonSpec(partnerAction))
                    add(
                        ButtonSpec(
                            R.drawable.ic_delete,
                            R.string.fragment_details_delete_button,
                            false,
                            true,
                            deleteAction
                        )
                    )
                }
                else -> {}
            }

            // The info button takes the focus when no other button was added
            if (hasMoreInfo) add(ButtonSpec(isEmpty(), infoAction))
        }

        // The finished button list is published through pendingIds.
        viewModel.pendingIds.value = buttons
    }

}
