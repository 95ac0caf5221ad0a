package core

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import onboarding.OnboardingPage

/** The body of an onboarding page. An [OnboardingPage] carries no content yet, so it draws nothing. */
@Composable
fun PageContent(modifier: Modifier?, page: OnboardingPage) {
    Box(modifier ?: Modifier)
}
