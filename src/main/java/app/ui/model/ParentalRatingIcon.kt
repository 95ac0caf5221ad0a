package app.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.soldenia.androidtv.R

/** A drawable with its content description; a drawable of 0 draws nothing. */
data class IconData(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int? = null,
)

/** Icons that the API names by id ("clock"). */
object IconDefaults {
    val clock = IconData(R.drawable.ic_clock)
}

/** The CSA age-rating icon of a programme: under 10, 12, 16 or 18. */
sealed class ParentalRatingIcon(val icon: IconData)

object CsaUnder10Icon : ParentalRatingIcon(IconData(R.drawable.ic_csa_under_10))

object CsaUnder12Icon : ParentalRatingIcon(IconData(R.drawable.ic_csa_under_12))

object CsaUnder16Icon : ParentalRatingIcon(IconData(R.drawable.ic_csa_under_16))

object CsaUnder18Icon : ParentalRatingIcon(IconData(R.drawable.ic_csa_under_18))
