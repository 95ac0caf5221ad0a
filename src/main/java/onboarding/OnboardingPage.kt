package onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One page of an onboarding walkthrough. */
@Parcelize
class OnboardingPage : Parcelable
