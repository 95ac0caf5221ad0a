/*
 * One Function1 class stands in for many callbacks. Each instance pairs a receiver with an id, and
 * invoke casts the receiver and the argument to the types that id expects, then runs that
 * callback's body. The ids cover serializer descriptor building, list click and selection
 * forwarding, Compose size and focus tracking, back handling, a DRM check and view-model job
 * launches. A receiver or argument of the wrong type for the chosen id fails with
 * ClassCastException. Ids with no branch of their own, such as 9, fall through to the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mylist

import adapter.ItemListAdapter
import android.content.Context
import android.media.MediaDrm
import android.widget.TextClock
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import callbacks.IndexCallback
import category.CategoryFragment
import app.channels3.ItemClickHandler
import app.content.ContentItem
import app.parental2.CydaZaActivity
import drm.DrmCapabilities
import drm.SecurityLevel
import flags.FlagStore
import app.auth.login.ImageSize
import items.CategoryItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer
import looping.LoopingListAdapter
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import profile.ProfileNameFragment
import profile.ProfileNameJob
import section.SectionContentJob

// Several lambda bodies in one class; generatedFunctionId picks the one run against receiver.
class DispatchingFunction(val receiver: Any, val generatedFunctionId: Int) :
    Function1<Any?, Any?> {

    /**
     * Most branches return Unit for callbacks with no result. Branches 2, 4, 6 and 8 return a
     * value: a String, a flag, a Boolean and a TextClock.
     */
    override fun invoke(p1: Any?): Any? {
        return when (generatedFunctionId) {
            0 -> {
                val content = p1 as ContentItem
                val viewModel = (receiver as HomeMyListFragment).getPresenter()
                viewModel.launch(block = { MyListActionHandler(content, viewModel).handle() })
                Unit
            }
            1 -> {
                p1 as ClassSerialDescriptorBuilder
                receiver as ObjectSerializer<*>
                Unit
            }
            2 -> {
                val index = p1 as Int
                val descriptor = receiver as SerialDescriptor
                // For example, element 0 named id whose descriptor has serial name kotlin.Int
                // gives "id: kotlin.Int".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            3 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val serializer = receiver as TripleSerializer<*, *, *>
                // Elements are added in component order, so indices 0, 1 and 2 correspond to
                // first, second and third.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
                Unit
            }
            4 -> {
                // An index outside the store's flags throws instead of returning a default.
                val index = p1 as Int
                (receiver as FlagStore).flags[index]
            }
            5 -> {
                p1 as OnBackPressedCallback
                val activity = receiver as DeleteListActivity
                // Back finishes the activity only when no fragment is on the back stack. With
                // entries present, this callback does nothing.
                if (activity.supportFragmentManager.backStackEntryCount == 0) {
                    activity.finish()
                }
                Unit
            }
            6 -> {
                val drm = p1 as MediaDrm
                val capabilities = receiver as DrmCapabilities
                // Any property value other than L1 or L3 maps to UNKNOWN.
                val securityLevel = when (DrmCapabilities.getPropertyString(drm, "securityLevel")) {
                    "L1" -> SecurityLevel.L1
                    "L3" -> SecurityLevel.L3
                    else -> SecurityLevel.UNKNOWN
                }
                // Yields true only for L1 with a secure status. L3 or UNKNOWN gives false without
                // calling securityStatus, because && short-circuits.
                securityLevel == SecurityLevel.L1 && capabilities.securityStatus(drm).isSecure()
            }
            7 -> {
                val content = p1 as ContentItem
                val viewModel = (receiver as MyListSectionActivity).viewModel
                viewModel.launch(block = SectionContentJob(content, viewModel, null))
                Unit
            }
            8 -> {
                val context = p1 as Context
                val clock = TextClock(context)
                clock.typeface = ResourcesCompat.getFont(context, 2131296260)
                val textStyle = receiver as TextStyle
                clock.textSize = textStyle.fontSize.value
                clock.setTextColor(textStyle.color.toArgb())
                // Both formats get the same pattern, so the clock looks the same whatever the
                // device's 12/24-hour setting is.
                clock.format12Hour = "kk:mm"
                clock.format24Hour = "kk:mm"
                clock
            }
            10 -> {
                val position = p1 as Int
                val adapter = receiver as ItemListAdapter
                // The adapter's click handler is cast to ItemClickHandler and receives the item at
                // the clicked position.
                val onItemClick = adapter.onItemClick as ItemClickHandler
                val item = adapter.getItem(position)
                onItemClick.invoke(item)
                Unit
            }
            11 -> {
                val item = p1 as CategoryItem?
                val fragment = receiver as CategoryFragment
                // When focus is on the view with this id and an item exists, selection switches to
                // state 1, views refresh and focus moves to the other id. A null item skips this
                // step but still reaches the preview below.
                if (fragment.focusedViewId == 2131428400 && item != null) {
                    fragment.selectionState = 1
                    fragment.updateViews()
                    CategoryFragment.focusOn(fragment, 2131428402)
                }
                fragment.preview.setItem(item)
                // The background changes only for a non-null item with an image URL hosted in a
                // RealMainActivity. Otherwise the current background stays.
                if (item != null) {
                    val imageUrl = item.imageUrl
                    if (imageUrl != null) {
                        val url = FormattedImgUrl(imageUrl, ImageSize.H1080)
                        val activity = fragment.activity as? RealMainActivity
                        activity?.updateBackground(url)
                    }
                }
                Unit
            }
            12 -> {
                val focusState = p1 as FocusState
                // Gaining focus hands it on to the button column view. Losing focus does nothing.
                if (focusState.isFocused) {
                    (receiver as ComposeButtonColumnView).requestFocus()
                }
                Unit
            }
            13 -> {
                // The whole size is kept in the shared ref as IntSize's packed Long, which holds
                // both width and height.
                val size = p1 as IntSize
                (receiver as Ref.LongRef).element = size.packedValue
                Unit
            }
            14 -> {
                // Only the width is published, and writing it to the state lets readers of that
                // state pick up the new value.
                val coordinates = p1 as LayoutCoordinates
                (receiver as MutableIntState).intValue = coordinates.size.width
                Unit
            }
            15 -> {
                (receiver as IndexCallback).invoke(p1 as Int)
                Unit
            }
            16 -> {
                (receiver as IndexCallback).invoke(p1 as Int)
                Unit
            }
            17 -> {
                // The callback itself is not inspected: every back press ends the activity through
                // finishWithTokenRevocation.
                p1 as OnBackPressedCallback
                (receiver as CydaZaActivity).finishWithTokenRevocation()
                Unit
            }
            18 -> {
                val name = p1 as String
                val viewModel = (receiver as ProfileNameFragment).viewModel
                // Names longer than 32 characters are dropped without feedback. A 33-character
                // name launches nothing, while a 32-character one is passed to ProfileNameJob.
                if (name.length <= 32) {
                    viewModel.viewModelScope.launch(block = ProfileNameJob(name, null, viewModel))
                }
                Unit
            }
            19 -> {
                val position = p1 as Int
                val adapter = receiver as LoopingListAdapter
                val onItemSelected = adapter.onItemSelected
                val items = adapter.items
                // Positions wrap with modulo so the list can run past its end: with 5 items,
                // position 12 selects items[2]. An empty list makes the modulo throw
                // ArithmeticException.
                onItemSelected.invoke(items[position % items.size])
                Unit
            }
            20 -> {
                val position = p1 as Int
                val adapter = receiver as ItemListAdapter
                val onItemClick = adapter.onItemClick as ItemClickHandler
                val item = adapter.getItem(position)
                onItemClick.invoke(item)
                Unit
            }
            else -> {
                // The Boolean is only cast and never read, so any value triggers refreshProfiles.
                p1 as Boolean
                (receiver as ProfileSelectionSettingsActivity).viewModel.refreshProfiles()
                Unit
            }
        }
    }
}
