package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.badge.ButtonSpecs
import composeui.AppTheme
import app.ui.model.Error
import app.ui.model.UiResultState
import app.ui.model.UiText
import app.ui.model.UiTextValue
import app.ui.subscription.CanUnsubscribe
import app.ui.subscription.SubscriptionItem
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

/**
 * The subscriptions screen: the rows of [SubscriptionsViewModel] (of the type in the fragment's
 * SUBSCRIPTION_TYPE_ARG), each a button with its details, or the empty-list text. OK on a row shows
 * the subscription (its title and details); one that can be unsubscribed also offers to
 * unsubscribe now and/or at the end of the period ([SubscriptionAction] 0 and 1, which open the
 * code screen); Back returns to the list. The texts take the app theme's colours.
 */
@Composable
internal fun SubscriptionRoute(fragment: SubscriptionFragment) = AppTheme({}) {
    // Scoped to the fragment (its arguments are the view model's saved state), built by the
    // activity's Hilt factory.
    val viewModel: SubscriptionsViewModel = viewModel(
        viewModelStoreOwner = fragment,
        factory = fragment.requireActivity().defaultViewModelProviderFactory,
        extras = fragment.defaultViewModelCreationExtras,
    )
    val state by viewModel.servicesState.collectAsState()
    var selected by remember { mutableStateOf<SubscriptionItem?>(null) }
    LaunchedEffect(viewModel) {
        viewModel.selectedSubscription.collect { item ->
            (fragment.activity as? SubscriptionsActivity)?.selectedSubscription = item
            selected = item
        }
    }
    val context = LocalContext.current
    fun UiText?.text() = (this as? UiTextValue)?.asString(context) ?: ""
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val status = selected?.status
        when {
            selected != null -> {
                Text(text = selected?.title ?: "")
                selected?.desc1?.let { Text(text = it.text()) }
                if (status is CanUnsubscribe && status.now) {
                    Button(onClick = { SubscriptionAction(fragment, 0).invoke() }) {
                        Text(text = stringResource(R.string.subscription_unsubscribe_now))
                    }
                }
                if (status is CanUnsubscribe && status.endOfSubscription) {
                    Button(onClick = { SubscriptionAction(fragment, 1).invoke() }) {
                        Text(text = stringResource(R.string.subscription_unsubscribe_end))
                    }
                }
                OutlinedButton(onClick = { selected = null }) { Text(text = stringResource(R.string.action_back)) }
            }
            else -> when (val current = state) {
                is UiResultState.Success -> {
                    val rows = current.data.subscriptions as List<*>
                    @Suppress("UNCHECKED_CAST")
                    val buttons = current.data.buttons as List<ButtonSpecs>
                    if (rows.isEmpty()) Text(text = stringResource(R.string.empty_list))
                    rows.forEachIndexed { index, row ->
                        val item = row as SubscriptionItem
                        OutlinedButton(onClick = { buttons.getOrNull(index)?.action?.invoke() }) {
                            Column {
                                Text(text = item.title)
                                if (item.desc1 != null) Text(text = item.desc1.text())
                            }
                        }
                    }
                }
                is Error -> Text(text = current.message.text())
                else -> CircularProgressIndicator()
            }
        }
    }
}
