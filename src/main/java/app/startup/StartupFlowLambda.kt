/*
 * Decides which startup screen the splash view model shows by running a fixed series of checks and
 * then posting one navigation event from this function, or none when profile loading fails. Flags
 * on the view model (consentChecked, profilesLoaded, hasSeenProfileSelect) carry state between
 * repeated runs, so a second call can skip work done by the first. Preference reads and writes
 * that go through the helper lambdas run on the view model's IO dispatcher.
 */
package app.startup

import app.config.ContentFormatter
import startup.StartScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.repository.model.NewsletterState

internal suspend fun startupFlow(viewModel: SplashViewModel, screenToStart: StartScreen) {

    if (!viewModel.consentChecked) {
        val (forceUpdate, updateUrl) = viewModel.repository.fetchVersionInfo()
        // stop flow to force update
        if (forceUpdate) {
            viewModel.postEvent(ForceUpdateEvent(updateUrl))
            // Returning before consentChecked is set means the next run fetches version info
            // again.
            return
        }
    }
    viewModel.consentChecked = true

    // the home screen was requested directly: go there without the other checks
    if (screenToStart == StartScreen.HOME_SCREEN) {
        viewModel.postEvent(MainScreen.INSTANCE)
        return
    }

    if (viewModel.profiles.isEmpty()) {
        // Profiles are requested only when none are held; a false result ends the flow without
        // posting anything here.
        val result = SplashViewModel.requestProfiles(viewModel)
        if (!result) return
    }

    // is the first launch
    val isFirstLaunch = withContext(viewModel.ioDispatcher, IsFirstLaunchPending(viewModel, null) as suspend CoroutineScope.() -> Boolean)

    // check what's new
    val whatsNew = viewModel.whatsNewService.get(isFirstLaunch)

    if (!viewModel.profilesLoaded) {
        // This helper runs only on the first pass, after isFirstLaunch has already been read and
        // handed to the what's-new service.
        withContext(viewModel.ioDispatcher, MarkFirstLaunchDone(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
    viewModel.profilesLoaded = true

    // Select first profile
    if (!ContentFormatter.skipProfileSelection &&
        viewModel.sharedPrefService.readIsNeedSelectProfile() &&
        viewModel.profiles.isNotEmpty()
    ) {
        withContext(viewModel.ioDispatcher, SelectFirstProfile(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    // displayed onboarding
    val hasDisplayedOnboarding = withContext(viewModel.ioDispatcher, ReadIsFirstLaunch(viewModel, null) as suspend CoroutineScope.() -> Boolean)

    // check if startup message should be displayed
    val startupMessageValid = viewModel.startupMessageService.canShow()

    // Branch order sets priority: with onboarding false, startup messages false and whatsNew
    // non-null, WhatsNewEvent is posted even if consentPending is true.
    when {
        // onboarding
        hasDisplayedOnboarding -> {
            viewModel.postEvent(Onboarding.INSTANCE)
        }
        // startup messages valid
        startupMessageValid -> {
            viewModel.postEvent(StartupMessages.INSTANCE)
        }
        // what's new
        whatsNew != null -> {
            viewModel.postEvent(WhatsNewEvent(whatsNew))
        }
        // consents
        viewModel.consentPending -> {
            // The subscription flag is read only in the consent branch, so other paths skip this
            // IO call.
            val hasPvrSubscription = withContext(viewModel.ioDispatcher, ReadPremiumSubscription(viewModel, null) as suspend CoroutineScope.() -> Boolean)
            viewModel.postEvent(ConsentState(hasPvrSubscription))
        }
        // start profile
        else -> {
            val sharedPrefService = viewModel.sharedPrefService
            // newsletter choice not made yet
            if (sharedPrefService.readNewsletter()?.state == NewsletterState.UNDEFINED) {
                viewModel.postEvent(Newsletter2.INSTANCE)
                return
            }
            val profiles = viewModel.profiles
            if (profiles.isNotEmpty() && !viewModel.hasSeenProfileSelect) {
                // start main screen if the app is already ready
                if (viewModel.application?.appReady == true) {
                    // The check reads the view model's application, while the reset goes through
                    // the application singleton's instance; clearing the flag keeps the next run
                    // from taking this shortcut.
                    OqeeApplication.instance?.appReady = false
                    // The first-launch flag is written only on the paths that go to the main
                    // screen, never when a profile selection is posted.
                    if (isFirstLaunch) sharedPrefService.writeFirstLaunchFinished(true)
                    viewModel.postEvent(MainScreen.INSTANCE)
                    return
                } else if (profiles.size > 1 &&
                    // select profile if need select profile
                    sharedPrefService.readIsNeedSelectProfile()
                ) {
                    // With two or more profiles, selection is shown whenever the preference asks
                    // for it; for example, 3 profiles and a true preference post
                    // SelectProfileEvent.
                    viewModel.postEvent(SelectProfileEvent(profiles))
                } else if (profiles.size == 1 && !sharedPrefService.readHasShownSelectProfileOnce()) {
                    // a single profile: show the selection only once
                    sharedPrefService.writeHasShownSelectProfileOnce(true)
                    viewModel.postEvent(SelectProfileEvent(profiles))
                } else {
                    // start main screen
                    if (isFirstLaunch) sharedPrefService.writeFirstLaunchFinished(true)
                    viewModel.postEvent(MainScreen.INSTANCE)
                    return
                }
            } else {
                // Reached with no profiles or once profile select has been seen; resetting the
                // flag lets the next run take the profile branch again.
                viewModel.postEvent(CreateProfile.INSTANCE)
                viewModel.hasSeenProfileSelect = false
            }
        }
    }
}
