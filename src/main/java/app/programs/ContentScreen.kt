/*
 * Composes a program detail screen from the view model's collected screen state. It passes the
 * view model's request flow to the caller's composable and logs a screen event picked by program
 * type. It then emits a backdrop, a top-right column with the poster and VOD metadata, and a left
 * text column with headline, details, buttons, description and info, all reading the same program.
 * onScreenActivated runs once after the screen first composes.
 */
package app.programs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analytics.events.EventKey
import app.analytics.events.FutureEvent
import app.analytics.events.LiveEvent
import app.analytics.events.RecordEvent
import app.analytics.events.ReplayEvent
import app.analytics.events.VodEvent
import app.program.LiveProgram
import app.program.RecordProgram
import app.program.ReplayProgram
import app.program.SkeletonProgram
import app.program.VodProgram
import app.program2.ProgramViewModel2
import app.program2.ProgramViewModel
import app.ui.metadata.MetadataList
import info.TrackScreen

/**
 * Default column height, which is also used as the poster width.
 */
val headerHeight = 284.dp

@Composable
fun renderContent(
    viewModel: ProgramViewModel2,
    requestFlow: @Composable (Any?) -> Unit,
    onScreenActivated: () -> Unit,
    height: Dp = headerHeight,
) {
    // Destructures the state into program and button state; each new emitted value recomposes this
    // function.
    val (program, buttonState) = viewModel.screenState.collectAsState().value

    requestFlow(viewModel.requestFlow)

    // Live programs are logged as a screen only while live or upcoming, so a finished live
    // program logs none; unknown program types also log none.
    val event: EventKey? = when (program) {
        is LiveProgram -> {
            when {
                program.isLive -> LiveEvent
                program.isFuture -> FutureEvent
                else -> null
            }
        }

        is ReplayProgram -> ReplayEvent
        is VodProgram -> VodEvent
        is RecordProgram -> RecordEvent
        else -> null
    }
    if (event != null) {
        TrackScreen(event, null)
    }

    ProgramBackdrop(program = program)
    Box(Modifier.fillMaxSize().padding(top = 154.dp, end = 48.dp)) {
        Column(
            Modifier
                .align(Alignment.TopEnd)
                .height(height),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The poster keeps its default height and is as wide as the column is high (284 dp by
            // default, like the skeleton's poster); VOD provider metadata goes below it.
            ProgramPoster(program = program, width = height)

            if (program is VodProgram) MetadataList(
                null,
                program.providersLogos,
                program.providersText
            )
        }
    }

    Column(Modifier.fillMaxSize().padding(48.dp)) {
        ProgramHeadlineSection(program = program)

        ProgramDetails(
            Modifier.padding(vertical = 20.dp),
            program
        )

        // The flag tells the buttons whether the program is still the skeleton placeholder.
        ButtonsOrPlaceholder(
            Modifier.padding(bottom = 20.dp),
            buttonState,
            program is SkeletonProgram
        )

        // The fixed width keeps the description and info lines the same length.
        Column(Modifier.width(528.dp)) {
            ProgramDescription(
                Modifier.padding(bottom = 28.dp),
                program,
                6,
                0,
                remember(viewModel) { { (viewModel as ProgramViewModel).moreInfo() } }
            )

            // Both text sections get the same callback shape, remembered per view model so the
            // lambda keeps its identity across recompositions; the cast runs only when the lambda
            // is invoked.
            ProgramInfo(Modifier, program, 1, 3, remember(viewModel) { { (viewModel as ProgramViewModel).moreInfo() } })
        }
    }

    // Keyed on Unit, the effect starts once when this composable enters composition and is not
    // relaunched on recomposition.
    LaunchedEffect(Unit) {
        onScreenActivated()
    }
}
