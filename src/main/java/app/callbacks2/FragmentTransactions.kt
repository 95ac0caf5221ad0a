package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.soldenia.androidtv.R

/**
 * Clears the back stack, then shows [fragment] over the purchase screens in the full-screen
 * container, on the back stack, so Back returns to the screen that was there before it.
 */
fun FragmentManager.cleanAndAddFragmentOnBackStack(fragment: Fragment) {
    popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    beginTransaction()
        .add(R.id.fullscreenFragmentContainer, fragment, null)
        .addToBackStack(null)
        .commit()
}
