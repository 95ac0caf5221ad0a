/*
 * Fetches diffusion details on ioDispatcher and builds ProgramData from the live part and the
 * channel id. It then shows that data and stores it as PROGRAM_ARG; null details or a null live
 * part stop it silently.
 */
package app.recording

import android.content.res.Resources
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData

internal suspend fun RecordingPresenter.loadLiveProgram(idPair: Pair<String, String>, resources: Resources) {
    val channelId = idPair.second
    withContext(ioDispatcher) {
        fetchDiffusionDetails(idPair.first)
    }?.let { liveItem ->
        liveItem.live?.let { program -> ProgramData(channelId, liveItem, program) }
    }?.let { programData ->
        showProgramInfo(programData, resources)
        view.arguments?.putParcelable("PROGRAM_ARG", programData)
    }
}
