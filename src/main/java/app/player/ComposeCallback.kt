/*
 * Bundles many unrelated two-argument callbacks into one function object: the kind given at
 * construction picks a branch in invoke, which casts target and payload to the types that branch
 * expects and returns Unit in every case. Most branches are composable content lambdas. They take
 * a CompositionHandle as the first argument and pass target and payload on to a screen or widget
 * function. The rest are plain listeners for VOD focus changes, list clicks and search
 * suggestions. A kind that does not match its target or payload fails with a ClassCastException at
 * the first cast, so whoever creates an instance must pair each kind with matching arguments.
 */
package app.player

import android.view.View
import androidx.lifecycle.w_2
import animation.animateTint
import buttons.ActionButton
import choices.ChoiceOption
import choices.SelectionListener
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.h2_2
import composition.ChangeFlags
import composition.CompositionHandle
import composition.MutableValue
import composition.SlotMarker
import design.ScreenModel
import details.DetailsState
import footer.FooterState
import forms.FormFooter
import forms.FormLayout
import graphics.ColorValue
import imaging.CornerTransform
import imaging.CropTransform
import inactivity.InactivityState
import input.InputState
import layout.DefaultModifier
import layout.ViewModifier
import lists.ItemList
import menu.LabelText
import model.ImageHeight
import models.CardModel
import models.FocusedStatus
import models.HeaderModel
import models.ListModel
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity
import net.soldenia.core.model.FormattedImgUrl
import observers.ConfirmPanel
import observers.ObserveLifecycle
import palette.AppColors
import panels.PanelContent
import panels.PanelModel
import payment.PaymentOptionItem
import preview.PreviewEvents
import screens.HeaderSection
import screens.ListSection
import screens.StateAction
import search.SearchBar
import sections.SectionModel
import slots.ContentSlot
import state.ScreenState
import status.ItemStatus
import text.TextState
import theme.AppTypography
import theme.LocalAppTypography
import typography.TextAppearance
import vod.VodData
import widgets.ContentCard
import widgets.ItemColumn
import widgets.StyledLabel
import widgets.TitleSubtitle

/**
 * Several two-argument callbacks in one class; [kind] selects which one runs.
 */
class ComposeCallback(val kind: Int, val target: Any?, val payload: Any?) : (Any?, Any?) -> Any {

    // The third argument is not used.
    constructor(target: Any?, payload: Any?, marker: Int, kind: Int) : this(kind, target, payload)

    /**
     * The branch is chosen by kind. The second argument is read only by kinds 0, 16, 17 and 20 and
     * by the fallback branch. Any kind below 0 or above 28 falls to the suggestion-selection
     * branch at the end.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            // Focus listener for a VOD row: first is the item, second tells whether it gained
            // focus.
            0 -> {
                val vodData = first as VodData
                val isSelected = second as Boolean
                val holder = target as VodDetailsHolder

                // The preview event is posted for every focus change, before the visibility check
                // below, so it fires even while the fader is hidden.
                PreviewEvents.post(isSelected, VodFocusAction(payload as VodRowPresenter, vodData, holder, 0))

                val fader = holder.backgroundFader
                // Views are only touched while the background fader is visible; otherwise the
                // holder, including currentVod, is left as it was.
                if (fader.visibility == View.VISIBLE) {
                    val fLayout = holder.detailsLayout

                    if (isSelected) {
                        // currentVod is set before any image load, so the focused item is recorded
                        // even when both URLs are null.
                        holder.currentVod = vodData

                        // A null backgroundUrl issues no load; otherwise the image is requested at
                        // height H1080 with a crop and a corner radius of 10.
                        vodData.backgroundUrl?.apply {
                            fader.load(FormattedImgUrl(this, ImageHeight.H1080),
                                CropTransform(), CornerTransform(10))
                        }

                        // The thumbnail uses a smaller height and radius (H320, 5) than the
                        // background; a null thumbnailUrl likewise issues no load.
                        vodData.thumbnailUrl?.let {
                            holder.thumbnail.load(FormattedImgUrl(it, ImageHeight.H320),
                                CropTransform(),
                                CornerTransform(5)
                            )
                        }

                        holder.titleView.text = vodData.title

                        fLayout.visibility = View.VISIBLE
                    } else {
                        // Losing focus clears the stored item, then the holder's views, and hides
                        // the details layout instead of only emptying it.
                        holder.currentVod = null

                        holder.clear()

                        fLayout.visibility = View.GONE
                    }
                }
            }
            1 -> {
                val composer = first as CompositionHandle
                // In this and the other plain composable branches the second argument is ignored,
                // and ChangeFlags.update(1) is passed as the child's flags.
                val flags = ChangeFlags.update(1)
                PaymentOptionItem(target as ChoiceOption, payload as () -> Unit, composer, flags)
            }
            2 -> {
                val position = first as Int
                // Negative positions and positions at or past the end are dropped silently; with 3
                // items, only 0, 1 and 2 reach the listener.
                if (position >= 0) {
                    val itemList = target as ItemList
                    if (position < itemList.items.size) {
                        val item = itemList.items[position]
                        val onItemClickListener = payload as (Any?) -> Unit
                        onItemClickListener.invoke(item)
                    }
                }
            }
            3 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                ObserveLifecycle(target as ScreenModel, payload as w_2, composer, flags)
            }
            4 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as InactivitySettingsActivity).InactivityContent(payload as InactivityState, composer, flags)
            }
            5 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as TunnelingSettingsActivity).Screen(payload as ScreenState, composer, flags)
            }
            6 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as TunnelingSettingsActivity).Layout(payload as TextState, composer, flags)
            }
            7 -> {
                val composer = first as CompositionHandle
                // Unlike its neighbours, this branch passes 7 to ChangeFlags.update and gives the
                // flags first and the modifier last, in ItemColumn's parameter order.
                ItemColumn(ChangeFlags.update(7), composer, payload as List<*>, target as DefaultModifier)
            }
            8 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                val subtitle = payload as String
                TitleSubtitle(target as String, subtitle, composer, flags)
            }
            9 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                StyledLabel(target as String, payload as TextAppearance, composer, flags)
            }
            10 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as LoginCodeActivity).Screen(payload as ScreenState, composer, flags)
            }
            11 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as LoginCodeActivity).Layout(payload as TextState, composer, flags)
            }
            12 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as LoginErrorActivity).Screen(payload as ScreenState, composer, flags)
            }
            13 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as LoginErrorActivity).Layout(payload as TextState, composer, flags)
            }
            14 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                ContentCard(target as CardModel, payload as DefaultModifier, composer, flags)
            }
            15 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                B1_2.f(target as ViewModifier, payload as DetailsState, composer, flags)
            }
            16 -> {
                val composer = first as CompositionHandle
                val changed = second as Int
                // The body runs only when shouldRun approves, given bit 0 of changed and whether
                // its low two bits differ from 2 (changed = 2 gives 0 and false, changed = 3 gives
                // 1 and true); otherwise skipGroup is called instead of drawing the button.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val onClick = target as () -> Unit
                    val clickChanged = composer.hasChanged(onClick)
                    // The stored action is reused across calls; a slot still holding
                    // SlotMarker.EMPTY is handled like a changed handler, so an action always
                    // exists before ActionButton runs.
                    var callback = composer.storedValue()
                    // Recreate the remembered action only when the click handler changed
                    if (clickChanged || callback == SlotMarker.EMPTY) {
                        callback = StateAction(onClick, payload as MutableValue, 1)
                        composer.storeValue(callback)
                    }
                    // ActionButton gets no modifier and flags 0 here, unlike kind 21, which passes
                    // on a modifier and ChangeFlags.update(1).
                    ActionButton(callback as () -> Unit, null, composer, 0)
                } else {
                    composer.skipGroup()
                }
            }
            17 -> {
                val composer = first as CompositionHandle
                val changed = second as Int
                // Same skip test as kind 16.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val status = target as ItemStatus
                    // The tint target is the highlight colour only when status is a FocusedStatus,
                    // otherwise the standard one; the colour read below comes from the state
                    // animateTint returns.
                    val colorState = animateTint(
                        if (status is FocusedStatus) AppColors.highlight else AppColors.standard,
                        null,
                        composer,
                        0,
                        14
                    )
                    // The text style is the body style of whichever AppTypography the
                    // LocalAppTypography composition local provides around this content.
                    val textStyle = (composer.read(LocalAppTypography) as AppTypography).body
                    val tintColor = (colorState.value as ColorValue).value
                    val description = payload as String
                    LabelText(description, null, tintColor, textStyle, 0L, 0, 0, 0, 0, null, null, composer, 0, 2034)
                } else {
                    composer.skipGroup()
                }
            }
            18 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                HeaderSection(target as HeaderModel, payload as ViewModifier, composer, flags)
            }
            19 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                ListSection(target as SectionModel, payload as ListModel, composer, flags)
            }
            20 -> {
                // Suggestion click: first is an index, second a program id, both passed unchanged
                // to the handler.
                val index = first as Int
                val programId = second as String
                val onSuggestionClick = target as (Any?, Any?) -> Any?
                val userSearchQuery = payload as MutableValue
                // The flag is set to true before the handler runs, so the handler already sees it
                // set.
                userSearchQuery.value = true
                onSuggestionClick.invoke(index, programId)
            }
            21 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                ActionButton(target as () -> Unit, payload as ViewModifier, composer, flags)
            }
            22 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as ErrorActivity).Screen(payload as ScreenState, composer, flags)
            }
            23 -> {
                val composer = first as CompositionHandle
                // This branch passes 49 to ChangeFlags.update instead of 1.
                val flags = ChangeFlags.update(49)
                val content = payload as ContentSlot
                FormLayout(target as InputState, content, composer, flags)
            }
            24 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                FormFooter(target as ViewModifier, payload as FooterState, composer, flags)
            }
            25 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                ConfirmPanel(target as PanelModel, payload as () -> Unit, composer, flags)
            }
            26 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as FreeTvPurchaseActivity).Screen(payload as ScreenState, composer, flags)
            }
            27 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                (target as InAppPurchaseActivity).Screen(payload as ScreenState, composer, flags)
            }
            28 -> {
                val composer = first as CompositionHandle
                val flags = ChangeFlags.update(1)
                h2_2.f(target as PanelContent, payload as () -> Unit, composer, flags)
            }
            else -> {
                // Fallback for every kind not matched above: first is an index, second a list of
                // items, and nothing happens when target is null.
                val index = first as Int
                val items = second as List<*>
                val onSuggestionClick = target as SelectionListener?

                if (onSuggestionClick != null) {
                    // The query is read from the search bar's input field at call time, so the
                    // listener gets the text as currently typed, together with the index and the
                    // items.
                    onSuggestionClick.invoke(index, (payload as SearchBar).inputField.text.toString(), items)
                }
            }
        }
        // Every branch ends here, so the result is Unit whatever the called function returned.
        return Unit
    }
}
