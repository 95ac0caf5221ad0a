/*
 * Shows a full-screen details page for one MoreInformation item passed in the launching intent,
 * and wires the activity into Hilt injection by hand. onCreate first runs initializeInjection,
 * which calls the parent onCreate and takes the saved-state holder from a lazily built
 * ActivityComponentManager. Only then does it compose Content. The holder is cleared again in
 * onDestroy, and both generatedComponent and the view-model factory go through the same component
 * manager.
 */
package net.soldenia.androidtv.ui

import app.analytics.events.CollectionMoreInfos
import app.analytics.events.MultiprogramMoreInfos
import analytics.PlayerErrorResult
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import banner.ProgramBanner
import app.color.parseColor as parseColorOrNull
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.tasks2.ActivityInjector
import app.content.MoreInformation
import app.content.MoreInformationType
import app.parental2.ParentalActivity
import programs.ProgramHeader
import info.TrackScreen
import texts.ProgramDescription
import texts.ProgramLabel
import theme.LocalColorPalette

class MoreInformationActivity :
    ParentalActivity(),
    GeneratedComponentManager<Any> {

    /**
     * Set during onCreate from the component manager, null before that, and cleared in onDestroy.
     */
    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @JvmField
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 15))
    }

    @Composable
    fun Content() {
        val extras = intent.extras
        // A missing extras bundle, a missing key or a value of another type all yield null
        // content, and then nothing is drawn.
        val content = if (extras != null) {
            // From API 33 the typed getParcelable overload is used; older versions read the value
            // untyped and cast it with as?, which also gives null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("CONTENT_KEY", MoreInformation::class.java)
            } else {
                extras.getParcelable<Parcelable>("CONTENT_KEY") as? MoreInformation
            }
        } else {
            null
        }
        if (content != null) {
            val focusRequester = remember { FocusRequester() }
            // Each known type picks the analytics event reported by TrackScreen; any other type
            // reports no screen.
            val message = when (content.type) {
                MoreInformationType.SINGLE -> PlayerErrorResult
                MoreInformationType.MULTIPLE -> MultiprogramMoreInfos
                MoreInformationType.COLLECTION -> CollectionMoreInfos
                else -> null
            }
            if (message != null) {
                TrackScreen(message, null)
            }
            ProgramBanner(Modifier.fillMaxSize(), content.background)
            Column(
                modifier = Modifier.fillMaxSize().padding(start = 48.dp, top = 48.dp, end = 71.dp),
                verticalArrangement = Arrangement.spacedBy(40.dp)
            ) {
                // The channel color falls back to the theme color when missing or unparsable
                val channelColor = content.channelColor?.let { parseColorOrNull(it) }
                    ?: LocalColorPalette.current.primary
                ProgramHeader(
                    content.channelIcon,
                    content.title,
                    content.subtitle,
                    color = channelColor,
                    channelName = content.channelName ?: "",
                    progressData = content.progressData
                )
                Row(horizontalArrangement = Arrangement.spacedBy(40.dp)) {
                    Column(Modifier.width(480.dp)) {
                        ProgramLabel(text = content.descriptionTitle, fontSize = 16)
                    }
                    // Made focusable and tied to focusRequester so the effect below can move focus
                    // here.
                    ProgramDescription(
                        Modifier.focusable().focusRequester(focusRequester),
                        content.description,
                        8,
                        5,
                        0
                    )
                }
            }
            // Keyed on Unit, so focus is requested once when Content enters composition, after the
            // modifier above has attached the requester.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the field is still null, and the inner
     * check keeps two threads from each building a manager.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (this.componentManager == null) {
            synchronized(lock = this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Calls the parent onCreate itself, so onCreate must not call it again. The holder is read
     * only afterwards, and an invalid holder gets this activity's default view-model creation
     * extras.
     */
    fun initializeInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedStateHandleHolder = getComponentManager().savedStateHandleHolder
        if (savedStateHandleHolder!!.isInvalid) {
            savedStateHandleHolder!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Wraps the parent factory with Hilt's activity factory so view models obtained here can be
     * injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(bundle: Bundle?) {
        initializeInjection(savedInstanceState = bundle)
        setContent { Content() }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}
