package ui.pager

import androidx.viewpager2.widget.ViewPager2

/**
 * The set-up that the TV screens' pagers share (the main screen's sections, the VOD, my list and
 * channels tabs): their pages change only through the menu above them (setCurrentItem), so the
 * user can't swipe or scroll the pager itself.
 */
object ViewPagerUtils {
    @JvmStatic
    fun configure(viewPager: ViewPager2) {
        viewPager.isUserInputEnabled = false
    }
}
