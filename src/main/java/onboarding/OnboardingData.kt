package onboarding

/** The walkthrough data under the names other files give it. */
typealias OnboardingData = app.onboarding.OnBoardingData

typealias WhatsNewGroup = app.onboarding.OnBoardingData
