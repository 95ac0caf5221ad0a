package analytics

import app.analytics.events.EventKey

/** The analytics screens that the older screens name through ScreenProvider. */
enum class Screen(override val key: String) : EventKey {
    OnboardingVideo("onboarding_video"),
    ReplayGrid("replay_grid"),
}
