package app.startup

import app.events.Event
import app.onboarding.OnBoardingData

/**
 * Carries the onboarding data for a what's-new screen as an event.
 */
data class WhatsNew(val data: OnBoardingData) : Event()
