/*
 * Fills the guide's more-info panel from a MoreInfoData and answers key codes for it. The host
 * calls showMoreInfo with the data and getTab with a key code, and every view is reached through
 * the view binding. onViewCreated does nothing except give the root view focus.
 */
package moreinfo

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import screen.KeyHandleResult
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerEpgMoreInfoBinding
import rating.RatingDisplay

class EpgMoreInfoFragment : MoreInfoFragment(R.layout.fragment_player_epg_more_info) {
    private val binding by viewBinding(FragmentPlayerEpgMoreInfoBinding::bind)

    /**
     * Only the centre key is consumed; every other code returns NOTHANDLED so the caller can
     * handle it.
     */
    override fun getTab(direction: Int): KeyHandleResult {
        return when (direction) {
            // The centre key closes the panel like the back key
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
                KeyHandleResult.CONSUMED
            }
            else -> KeyHandleResult.NOTHANDLED
        }
    }

    override fun showMoreInfo(moreInfoData: MoreInfoData) {
        // A null title becomes an empty string, so this view's text is replaced on every call.
        binding.castText.text = moreInfoData.title ?: ""
        CategoryPreview.setTextOrHide(binding.durationText, moreInfoData.subtitle)
        RatingDisplay
            .show(binding.posterImage, moreInfoData.parentalRating)
        CategoryPreview.setTextOrHide(binding.genreText, moreInfoData.timing)
        moreInfoData.description?.let { binding.subtitleText.text = it }
            ?: kotlin.run {
                binding.subtitleText.setText(R.string.player_fullscreen_description_placeholder)
            }
        // Non-null values among duration, genre and year are joined with " | ". For example,
        // duration "90 min", genre "Drama" and a null year give "90 min | Drama"; when all three
        // are null the text is empty.
        binding.ratingText.text = arrayOf(
            moreInfoData.duration,
            moreInfoData.genre,
            moreInfoData.year
        ).filterNotNull().joinToString(" | ")
        // The producer is inserted into a formatted string resource; a null producer passes null
        // instead of a formatted string.
        CategoryPreview.setTextOrHide(binding.descriptionText, moreInfoData.producer?.let {
            resources.getString(R.string.player_fullscreen_more_info_producer, it)
        })
        CategoryPreview.setTextOrHide(binding.titleText, moreInfoData.casting?.let {
            resources.getString(R.string.player_fullscreen_more_info_casting, it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.requestFocus()
    }

    companion object {
        fun newInstance() = EpgMoreInfoFragment()
    }
}
