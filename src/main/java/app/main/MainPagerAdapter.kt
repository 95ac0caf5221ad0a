package app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A pager of fragment pages (the main screen's sections, or a fragment's own tabs): each page is
 * built anew from its factory when the pager needs it.
 */
class MainPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<() -> Fragment>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** Pages hosted by a fragment live in its child fragment manager. */
    constructor(fragment: Fragment, pages: List<() -> Fragment>) :
        this(fragment.childFragmentManager, fragment.lifecycle, pages)

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]()

    /** The page shown at position, or null before it is created; FragmentStateAdapter tags it "f" + item id. */
    fun getFragment(position: Int): Fragment? = fragmentManager.findFragmentByTag("f" + getItemId(position))
}
