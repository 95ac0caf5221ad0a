package analytics

import app.analytics.events.EventKey

/** The analytics screens that screens name through ScreenProvider (or ScreenOwner). */
enum class Screen(override val key: String) : EventKey {
    OnboardingVideo("onboarding_video"),
    ReplayGrid("replay_grid"),
    PlayReplay("play_replay"),
}
