/*
 * Builds the column content of three settings screens as composable lambdas with a ColumnScope
 * receiver, so a caller can place them inside its own layout. Each one takes its state holders
 * from the caller and writes back only through them. The name editor updates a name state and a
 * button state holder, the avatar screen records the focused avatar index, and the generic list
 * reports clicks through onItemClick. Focus wiring stays local: the name field hands DirectionDown
 * to the focus manager, and the tone row sends downward focus to the avatar grid's requester.
 */
package settings.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import avatar.AvatarGrid
import colors.AppColors
import components.ButtonStyle
import components.SettingsButton
import components.SettingsList
import kotlin.jvm.internal.Ref
import profile.ProfileNameField
import tone.ToneRow
import typography.LocalAppTypography
import uikit.AppText
import app.badge.ButtonState
import util.parseColor

/**
 * Contenu de l'écran d'édition du nom de profil : champ de saisie et bouton de validation.
 */
fun editProfileNameContent(
    label: String,
    profileColor: String,
    focusManager: FocusManager,
    buttonState: Ref.ObjectRef<ButtonState>,
    onSave: (String) -> Unit,
    nameState: MutableState<String>,
    focusRequesterState: MutableState<FocusRequester>,
): @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = 37.5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Couleur du profil, non spécifiée si elle ne peut pas être lue
            val color = parseColor(profileColor) ?: Color.Unspecified

            // The key handler is remembered per focusManager. Each edit stores the text and
            // replaces the held ButtonState with a copy that is enabled only for non-blank text,
            // so "Ab" enables saving and "  " disables it. onDone is a remembered no-op.
            ProfileNameField(
                label,
                color,
                nameState.value,
                Modifier
                    .focusRequester(focusRequesterState.value)
                    .onKeyEvent(
                        remember(focusManager) {
                            { event: KeyEvent ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                    // Returns whether focus actually moved, so the key counts as
                                    // handled only when there is a target below.
                                    focusManager.moveFocus(FocusDirection.Down)
                                } else {
                                    // Any other key, and any key-up, is left unhandled so the
                                    // field keeps its normal behaviour.
                                    false
                                }
                            }
                        },
                    ),
                onValueChange = { value ->
                    nameState.value = value
                    buttonState.element = buttonState.element.copy(isEnabled = value.isNotBlank())
                },
                onDone = remember { {} },
            )

            // The click lambda is remembered per onSave but reads nameState.value at click time,
            // so it saves the latest text. The loading and enabled flags come from the buttonState
            // holder at composition.
            SettingsButton(
                onClick = remember(onSave) { { onSave(nameState.value) } },
                text = stringResource(2131951800),
                modifier = Modifier.padding(top = 77.dp),
                style = ButtonStyle.Primary,
                isLoading = buttonState.element.isLoading,
                enabled = buttonState.element.isEnabled,
            )
        }
    }

/**
 * Contenu de l'écran de choix de l'avatar : rangée de teintes puis grille d'avatars.
 */
fun <T, A> profileAvatarContent(
    tones: List<T>,
    toneFocusRequester: FocusRequester,
    onToneSelected: (T) -> Unit,
    avatars: List<A>,
    avatarFocusRequester: FocusRequester,
    onAvatarSelected: (A) -> Unit,
    focusedAvatarIndex: MutableState<Int>,
): @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 42.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The focus properties send Down to avatarFocusRequester, which the grid below
            // attaches to itself. They are remembered without keys, so they keep the requester
            // from the first composition.
            ToneRow(
                tones,
                Modifier
                    .testTag("tone row")
                    .focusRequester(toneFocusRequester),
                // Vers le bas, le focus passe à la grille d'avatars
                remember<FocusProperties.() -> Unit> { { down = avatarFocusRequester } },
                onToneSelected,
            )

            // Registering avatarFocusRequester lets the tone row move focus into the grid. The
            // last callback copies each focused index into focusedAvatarIndex.
            AvatarGrid(
                avatars,
                Modifier
                    .testTag("avatar grid")
                    .padding(top = 34.dp)
                    .focusRequester(avatarFocusRequester),
                6,
                onAvatarSelected,
                remember { { index: Int -> focusedAvatarIndex.value = index } },
            )
        }
    }

/**
 * Contenu d'un écran de réglages : description facultative, en-tête facultatif puis liste de choix.
 */
fun <T> settingsListContent(
    verticalArrangement: Arrangement.Vertical,
    description: String?,
    header: (@Composable ColumnScope.() -> Unit)?,
    modifier: Modifier,
    items: List<T>,
    focusedIndex: Int?,
    onItemClick: (Int, T) -> Unit,
): @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Without a description nothing is added, so the header or the list starts the
            // arrangement.
            if (description != null) {
                AppText(
                    text = description,
                    modifier =
                        Modifier
                            .padding(bottom = 40.dp)
                            .padding(horizontal = 104.dp),
                    color = AppColors.TextSecondary,
                    style = LocalAppTypography.current.body,
                    textAlign = TextAlign.Center,
                )
            }

            // The header runs in this column's scope, so its children sit between the description
            // and the list.
            header?.invoke(this)

            // Remembered so the scroll position survives recomposition.
            val scrollState = rememberScrollState()
            // Vertical scrolling is appended to the caller's modifier, and a null focusedIndex
            // focuses the first item.
            SettingsList(
                modifier = modifier.verticalScroll(scrollState),
                items = items,
                focusedIndex = focusedIndex ?: 0,
                onItemClick = onItemClick,
            )
        }
    }
