package app.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import onboarding.OnboardingPage

/**
 * The pages of an onboarding or what's-new walkthrough, handed to WhatsNewActivity under
 * "ARG_DATA".
 */
@Parcelize
data class OnBoardingData(val pages: List<OnboardingPage>) : Parcelable
