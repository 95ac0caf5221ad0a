/*
 * Start-up destination carrying the onboarding data for the what's-new screen.
 */
package app.startup

import app.onboarding.OnBoardingData

data class WhatsNewEvent(val data: OnBoardingData) : StartupDestination()

