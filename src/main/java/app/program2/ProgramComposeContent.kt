/*
 * Chooses what the program activity composes. Kind 0 draws ProgramScreen and any other kind draws
 * ProgramSection, so the argument must then be a SectionState.
 */
package app.program2

import androidx.compose.runtime.Composable
import app.state.SectionState
import net.soldenia.androidtv.ui.program.ProgramActivity

internal class ProgramComposeContent(
    private val activity: ProgramActivity,
    private val kind: Int
) {
    @Composable
    fun Content(argument: Any?) {
        when (kind) {
            0 -> activity.ProgramScreen()
            else -> activity.ProgramSection(argument as SectionState)
        }
    }
}
