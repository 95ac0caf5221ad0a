package ui.profile.age

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity

/**
 * The age ranges of the avatar picked before (the fragment's "AGE_RANGES_ARG"), but the
 * "unknown" one; choosing one hands it to the profile creation, which shows the avatar picker.
 */
@Composable
fun AgeRangesScreen(fragment: AgeRangesFragment) {
    val ageRanges = remember(fragment) { fragment.getAgeRanges()?.filter { it.key != "unknown" } ?: emptyList() }
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ageRanges.forEach { ageRange ->
            Button(onClick = { (fragment.activity as? CreateProfileActivity)?.updateAge(ageRange) }) {
                Text(ageRange.display ?: ageRange.key.orEmpty())
            }
        }
    }
}
