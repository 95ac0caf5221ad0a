/*
 * Runs one of 29 callbacks behind a single Function1, chosen by the kind fixed at construction.
 * Each branch casts target and the argument to the types that branch expects, so the kind, target
 * and argument passed in must belong together. Branches either act on the target (store, dispatch,
 * scroll, navigate, launch) and return Unit, or compute a value: a string, a list of migrations, a
 * delegated call's result, or null. The only state kept between calls lives in the target, such as
 * the IntRef counter in kind 1 or the view model state in kind 22.
 */
package app.callback

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.auth.login.LoginTypeKind
import app.ui.base.BaseActivity
import bridge.EventBridge
import callbacks.IndexCallback
import database.AppDatabase
import datastore.KeyFilter
import datastore.MigrationKeys
import dates.DateListView
import events.UiEvent
import channel.FavoriteChannelsEditFragment
import guide.ProgramGuideArgs
import guide.ProgramGuideFragment
import handlers.EventDispatcher
import handlers.MigrationAction
import items.Item
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import links.MoreLink
import live.LiveItem
import migrations.MigrationDefaults
import migrations.PreferencesMigration
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.home.live.LiveLineView
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.FbxAudienceService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.event.AppEvent
import net.soldenia.core.services.event.AppEventService
import portal.VodPartnerFragment
import portal.VodPortalFragment
import preferences.PrefsSource
import record.RecordChannelSelectFragment
import record.RecordDateSelectFragment
import registry.ListenerRegistry
import selection.ProfileSelection
import stats.DateFormatter
import tasks.PostAction
import text.Strings
import titles.GridTitle
import vod.VodItem

/** Runs one of several callbacks, chosen by [kind], against [target]. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class ActionHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 28 falls to the else branch, which treats the target as a
     * ProfileSelection. Casts are not checked against the kind beforehand, so a mismatched target
     * or argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val db = p1 as AppDatabase
            (target as DatabaseHolder).database = db
            Unit
        }
        1 -> {
            // The counter is read before it is incremented: with element 0 the result is "0:" plus
            // the item name, and element is left at 1 for the next call on the same IntRef.
            val item = p1 as Item
            "${(target as Ref.IntRef).element++}:${item.name}"
        }
        2 -> {
            val event = p1 as UiEvent
            (target as EventDispatcher).dispatch(event)
            Unit
        }
        3 -> {
            val context = p1 as Context
            // Returns a one-element list holding a PreferencesMigration for the preferences store
            // named by the PrefsSource, using the shared key sets as both migrated and default
            // keys.
            val name = (target as PrefsSource).name
            val keysToMigrate = MigrationKeys.allKeys
            val keyFilter = KeyFilter(keysToMigrate, null)
            val migrationAction = MigrationAction(3, null, 2)
            val defaultKeys = MigrationDefaults.allKeys
            listOf(PreferencesMigration(context, name, defaultKeys, keyFilter, migrationAction))
        }
        4 -> {
            // Builds a script call string: the target's name and the event content are combined
            // with the quote, comma and parenthesis fragments after the fixed prefix. The content
            // is inserted as given, with no quoting or escaping.
            val eventContent = p1 as String
            "androidBridgeEvent." + Strings.concat("transmitEvent('", (target as EventBridge).name, "', ", eventContent, ")")
        }
        5 -> {
            val index = p1 as Int
            (target as IndexCallback).invoke(index)
            Unit
        }
        6 -> {
            val channelNumber = p1 as Int
            val fragment = target as RecordChannelSelectFragment
            // Searches the adapter's current list in order for the first item whose number parses
            // to the requested channel; Integer.parseInt throws NumberFormatException on a
            // non-numeric number. Position stays -1 when nothing matches.
            var position = -1
            var index = 0
            for (item in fragment.adapter.currentList) {
                if (Integer.parseInt(item.number) == channelNumber) {
                    position = index
                    break
                }
                index++
            }
            // Scroll smoothly only when the target is close to the current selection
            if (Math.abs(position - fragment.requireBinding().channelGrid.selectedPosition) < 8) {
                fragment.requireBinding().channelGrid.smoothScrollToPosition(position)
            } else {
                fragment.requireBinding().channelGrid.scrollToPosition(position)
            }
            // Integer division by 4 gives the row: position 9 maps to row 2, position 3 to row 0.
            fragment.selectedRow = position / 4
            Unit
        }
        7 -> {
            val calendar = p1 as Calendar
            val fragment = target as RecordDateSelectFragment
            val arguments = fragment.arguments
            if (arguments != null) {
                // From API 33 the typed getParcelable overload is used; older versions use the
                // untyped call with a safe cast. Missing arguments or missing channel data make
                // this branch do nothing.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable("CHANNEL_DATA_ARG", ChannelData::class.java)
                } else {
                    arguments.getParcelable<Parcelable>("CHANNEL_DATA_ARG") as? ChannelData
                }
                val data = parcelable as ChannelData?
                if (data != null) {
                    // The guide fragment receives the same container id it is placed into, and the
                    // transaction is added to the back stack so that back restores the date
                    // selection screen.
                    val transaction = fragment.parentFragmentManager.beginTransaction()
                    val guideFragment = ProgramGuideFragment()
                    guideFragment.arguments = ProgramGuideArgs.create(data, calendar, 2131428032)
                    transaction.replace(2131428032, guideFragment, null)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
            Unit
        }
        8 -> {
            // Only this login type with at least one consent disabled triggers the action, which
            // is posted to the main looper after 100 ms rather than run at once.
            if (LoginTypeService.getLoginType() == LoginTypeKind.OQEE_FOR_ALL
                && !ConsentService.areAllConsentsEnabled()
            ) {
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                val activity = target as SettingsMenuActivity
                handler.postDelayed(PostAction(activity, 2), 100L)
            }
            Unit
        }
        9 -> {
            val position = p1 as Int
            val activity = target as RealMainActivity
            // A section without a title resource yields an empty label in the formatted title.
            // sections() is called twice, so both calls must return the same entry at this
            // position.
            val titleRes = activity.sections()[position].provider.invoke().titleRes()
            var label: String? = null
            if (titleRes != null) {
                label = activity.getString(titleRes.toInt())
            }
            activity.title = activity.getString(2131951655, label ?: "")
            activity.openSection(activity.sections()[position])
            Unit
        }
        10 -> {
            val view = p1 as ComposeView
            // The target must be a composable lambda; it becomes the ComposeView's content.
            view.setContent(target as @Composable () -> Unit)
            Unit
        }
        11 -> {
            val channelNumber = p1 as Int
            val fragment = target as FavoriteChannelsEditFragment
            var position = -1
            var index = 0
            // Same first-match search as kind 6, but the result, including -1 when no number
            // matches, goes to focusPosition.
            for (item in fragment.adapter.currentList) {
                if (Integer.parseInt(item.number) == channelNumber) {
                    position = index
                    break
                }
                index++
            }
            fragment.focusPosition(position)
            Unit
        }
        12 -> {
            val preferences = p1 as MutablePreferences
            val formatter = target as DateFormatter
            var count = 0L
            // Keep only today's entry in each set-valued preference and count the sets still holding it
            for (entry in preferences.asMap().entries) {
                if (entry.value is Set<*>) {
                    val key = entry.key as Preferences.Key<Set<String>>
                    val value = entry.value as Set<*>
                    val today = formatter.format(System.currentTimeMillis())
                    if (value.contains(today)) {
                        preferences[key] = setOf(today)
                        count += 1L
                        continue
                    }
                    preferences.remove(key)
                }
            }
            val countKey = DateFormatter.countKey
            if (count == 0L) {
                preferences.remove(countKey)
            } else {
                preferences[countKey] = count
            }
            null
        }
        13 -> {
            // Each registered entry receives the same value together with its own data, in the
            // registry's iteration order.
            for (entry in (target as ListenerRegistry).entries) {
                entry.listener.onValue(p1, entry.data)
            }
            Unit
        }
        14 -> {
            val item = p1 as VodItem
            val activity = target as GroupDetailsActivity
            // The destination is chosen in this order: groupId, then contentIds, then moreLinkId,
            // otherwise the VOD details screen. Restriction is requested when the activity is in
            // restricted mode or the item's flag is exactly true; a null flag counts as false.
            val restricted = item.restricted
            val groupId = item.groupId
            val intent: Intent
            if (groupId != null) {
                val portalId = activity.intent.extras?.getString("PORTAL_ID_KEY")
                val withRestriction = activity.isRestrictedMode() || restricted == true
                val restrictedMode = activity.isRestrictedMode()
                intent = GroupDetailsActivity.createIntent(activity, groupId, portalId, withRestriction, restrictedMode)
            } else {
                val contentIds = item.contentIds
                if (contentIds != null) {
                    val portalId = activity.intent.extras?.getString("PORTAL_ID_KEY")
                    val withRestriction = activity.isRestrictedMode() || restricted == true
                    val restrictedMode = activity.isRestrictedMode()
                    intent = GroupDetailsActivity.createIntentForContents(activity, contentIds, portalId, withRestriction, restrictedMode)
                } else {
                    val moreLinkId = item.moreLinkId
                    if (moreLinkId != null) {
                        val title = GridTitle(item.title, null)
                        val link = MoreLink(moreLinkId, item.moreLinkType)
                        val withRestriction = activity.isRestrictedMode() || restricted == true
                        val restrictedMode = activity.isRestrictedMode()
                        intent = ShowMoreGridActivity.createIntent(activity, title, 0, link, withRestriction, restrictedMode, false)
                    } else {
                        val portalId = activity.intent.extras?.getString("PORTAL_ID_KEY")
                        intent = VodDetailsActivity.createIntent(
                            activity, item, portalId,
                            activity.isRestrictedMode() || restricted == true, activity.isRestrictedMode()
                        )
                    }
                }
            }
            // All four destinations are launched through the activity's launcher, not
            // startActivity.
            activity.launcher.launch(intent)
            Unit
        }
        15 -> {
            // Renders a type projection as text: a null variance means a star projection and gives
            // "*"; otherwise the type string is prefixed by its variance, so an OUT projection of
            // T gives "out T". TypeReference types use asString(true), other types their toString.
            val projection = p1 as KTypeProjection
            val variance = projection.variance
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
        16 -> {
            val calendar = p1 as Calendar
            (target as DateListView).onDateSelected?.invoke(calendar)
            Unit
        }
        17 -> {
            val fragment = target as VodPartnerFragment
            val deeplink = p1 as String
            // The analytics event is logged only after startActivity returns, so a deeplink no
            // installed app can handle is logged as an error and not counted. Exceptions other
            // than ActivityNotFoundException propagate.
            try {
                val uri = Uri.parse(deeplink)
                fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                val analytics = Analytics.get()
                val bundle = Bundle()
                bundle.putString("link", deeplink)
                analytics.logEvent("splashscreen_click_details", bundle)
            } catch (e: ActivityNotFoundException) {
                Log.e("VodPartnerFragment", "Cannot open deeplink $deeplink", e)
            }
            Unit
        }
        18 -> {
            val item = p1 as VodItem
            val fragment = target as VodPortalFragment
            // A fragment without a context does nothing. The host counts as restricted only when
            // it is a BaseActivity in restricted mode. Unlike kind 14, moreLinkId is checked
            // before contentIds here.
            val baseActivity = fragment.activity as? BaseActivity
            val context = fragment.context
            if (context != null) {
                val restrictedMode = baseActivity != null && baseActivity.isRestrictedMode()
                val restricted = item.restricted
                val groupId = item.groupId
                val intent: Intent
                if (groupId != null) {
                    val portalId = fragment.arguments?.getString("PORTAL_ID_ARG")
                    val withRestriction = restrictedMode || restricted == true
                    intent = GroupDetailsActivity.createIntent(context, groupId, portalId, withRestriction, restrictedMode)
                } else {
                    val moreLinkId = item.moreLinkId
                    if (moreLinkId != null) {
                        val title = GridTitle(item.title, null)
                        val link = MoreLink(moreLinkId, item.moreLinkType)
                        val withRestriction = restrictedMode || restricted == true
                        intent = ShowMoreGridActivity.createIntent(context, title, 0, link, withRestriction, restrictedMode, false)
                    } else {
                        val contentIds = item.contentIds
                        if (contentIds != null) {
                            val portalId = fragment.arguments?.getString("PORTAL_ID_ARG")
                            val withRestriction = restrictedMode || restricted == true
                            intent = GroupDetailsActivity.createIntentForContents(context, contentIds, portalId, withRestriction, restrictedMode)
                        } else {
                            val portalId = fragment.arguments?.getString("PORTAL_ID_ARG")
                            intent = VodDetailsActivity.createIntent(
                                context, item, portalId, restrictedMode || restricted == true, restrictedMode
                            )
                        }
                    }
                }
                // Hosts that are BaseActivity use their launcher; any other host falls back to
                // startActivity on the fragment.
                if (baseActivity != null) {
                    baseActivity.launcher.launch(intent)
                } else {
                    fragment.startActivity(intent)
                }
            }
            Unit
        }
        19 -> {
            val activity = target as VodPurchaseActivity
            // Acts like a back press: pops the top fragment when the back stack has one, and
            // finishes the activity when it is empty.
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.finish()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
            Unit
        }
        20 -> Unit
        21 -> {
            // Describes a polymorphic value as two elements, a string "type" and a contextual
            // "value" named after the base class, for example Polymorphic<Shape>; a class without
            // a simple name gives "null" inside the brackets.
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                    SerialKind.CONTEXTUAL
                )
            )
            Unit
        }
        22 -> {
            val url = p1 as String
            val viewModel = (target as ServerUrlSettingsActivity).viewModel
            // Lock-free update: each pass rereads the state and retries compareAndSet until no
            // concurrent write intervened, replacing only customUrl and keeping all other fields.
            do {
                val state = viewModel.uiState
                val current = state.value
            } while (!state.compareAndSet(current, current.copy(customUrl = url)))
            Unit
        }
        // Kinds 23 to 25 delegate directly and return the delegate's result unchanged.
        23 -> FbxAudienceService.onSendFailed(target as FbxAudienceService, p1 as Throwable)
        24 -> AppEventService.isSameEvent(target as AppEvent, p1 as AppEvent)
        25 -> net.soldenia.core.services.player.v2.FbxAudienceService.onSendFailed(
            target as net.soldenia.core.services.player.v2.FbxAudienceService,
            p1 as Throwable
        )
        26 -> {
            val data = p1 as LiveItem
            (target as LiveLineView).onItemSelected?.invoke(data)
            Unit
        }
        // A collection that contains itself is printed as "(this Collection)" instead of recursing
        // into its own toString; a null element prints as "null".
        27 -> if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        28 -> {
            val entry = p1 as Map.Entry<*, *>
            val map = target as AbstractMap<*, *>
            val builder = StringBuilder()
            val key = entry.key
            // Formats one map entry as key=value, replacing a key or value that is the map itself
            // with "(this Map)": an entry 1 to the map gives "1=(this Map)".
            val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
        }
        else -> {
            // Passes the item at the given position to onSelected; an index outside items throws.
            val position = p1 as Int
            val selection = target as ProfileSelection
            selection.onSelected.invoke(selection.items[position])
            Unit
        }
    }
}
