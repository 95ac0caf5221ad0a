/*
 * Shows a newsletter opt-in form and closes the hosting activity once a subscription request has a
 * result. NewsletterScreen gets the view model from Hilt and collects its status flow. It gives
 * NewsletterForm a callback that passes each button's Boolean to the view model's request method.
 * When the status leaves Idle, an effect shows a toast for the outcome and finishes the activity.
 */
package app.newsletter

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.AppText
import app.badge.ButtonSpecs
import app.badge2.ActionButtons
import app.badge2.ScopeFilter
import app.theme.LocalAppTypography
import app.util.showToast
import composeui.AppTheme

/**
 * Centres a headline, an image, a title, a body text and two action buttons in a full-size column;
 * the first button passes true to onSubscribe and the second passes false.
 */
@Composable
fun NewsletterForm(
    onSubscribe: (Boolean) -> Unit = remember { {} },
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(
            text = stringResource(2131952661),
            modifier = Modifier.padding(bottom = 32.dp),
            style = LocalAppTypography.current.headline,
        )
        Image(
            painter = painterResource(2131231090),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 32.dp),
        )
        AppText(
            text = stringResource(2131952665),
            style = LocalAppTypography.current.title,
        )

        val termsModifier = Modifier.padding(top = 4.dp)
        AppText(
            text = stringResource(2131952663),
            modifier = termsModifier,
            style = LocalAppTypography.current.body,
        )

        // Remembered without keys, so both button lambdas keep the onSubscribe seen on first
        // composition, and a different callback passed later does not reach them.
        val buttons = remember {
            mutableStateOf(
                listOf(
                    ButtonSpecs(
                        2131952659,
                        ScopeFilter.DEFAULT,
                        { onSubscribe(true) },
                    ),
                    ButtonSpecs(
                        2131952666,
                        ScopeFilter.DEFAULT,
                        { onSubscribe(false) },
                    ),
                ),
            )
        }
        val buttonPadding = Modifier.padding(top = 43.dp)
        ActionButtons(
            modifier = buttonPadding,
            buttons = buttons.value,
        )
    }
}

@Composable
fun NewsletterScreen() = AppTheme({}) {
    val viewModel = hiltViewModel<NewsletterViewModel>()
    val state by viewModel.state.collectAsState()
    val activity = LocalActivity.current
    // Keyed on state and activity, so the block runs again for each new status; with no activity,
    // nothing is shown or closed. Any status other than Idle, Disabled and Enabled, such as Error,
    // falls to the last branch and still finishes the activity.
    LaunchedEffect(state, activity) {
    if (activity != null) {
        when (state) {
            NewsletterStates.Idle -> Unit
            NewsletterStates.Disabled -> {
                showToast(activity, 2131952664, true)
                activity.finish()
            }
            NewsletterStates.Enabled -> {
                showToast(activity, 2131952662, true)
                activity.finish()
            }
            else -> {
                showToast(activity, 2131952093, true)
                activity.finish()
            }
        }
    }
    }
    // Keyed on viewModel so one callback instance is reused across recompositions, which matches
    // the form's unkeyed button list.
    val onSubscribe = remember(viewModel) { PostNewsletterReference(viewModel) }
    NewsletterForm(onSubscribe)
}
