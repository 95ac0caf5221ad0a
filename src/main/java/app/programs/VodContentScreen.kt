package app.programs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.PageViewModel
import app.program.SkeletonProgram
import app.theme.LocalAppTypography
import app.ui.components.AppText
import composeui.AppTheme
import events.ScreenEvent

/**
 * The VOD details page over [model], in the app's theme and its text styles: a progress indicator
 * while the page loads, then the VOD's title, subtitle and
 * description, and the page's buttons ([ButtonRow]). [onResultComposable] gets the page's events, showing the page loads it
 * ([PageViewModel.refresh]), back calls [onBacked]; [headerOffset] dp move the texts down.
 */
@Composable
fun ContentScreen(
    model: PageViewModel,
    onResultComposable: @Composable (ScreenEvent) -> Unit,
    onBacked: () -> Unit,
    headerOffset: Float,
) = AppTheme({}) {
    BackHandler(onBack = onBacked)
    val screenState by model.screenState.collectAsState()
    onResultComposable(model.requestFlow)
    LaunchedEffect(Unit) { model.refresh() }
    val program = screenState.first
    if (program is SkeletonProgram) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) { CircularProgressIndicator() }
        return@AppTheme
    }
    Column(Modifier.fillMaxSize().padding(start = 48.dp, top = 48.dp + headerOffset.dp, end = 48.dp), Arrangement.spacedBy(16.dp)) {
        AppText(program.title ?: "", style = LocalAppTypography.current.headline)
        program.subtitle?.let { AppText(it, style = LocalAppTypography.current.title) }
        program.description?.let { AppText(it) }
        ButtonRow(Modifier, screenState.second)
    }
}
