/*
 * Fills the player's more-info panel from a MoreInfoData and, when the view is created, sets up a
 * programme progress ring from the screen's subMenuToolbarData. onViewCreated writes castText with
 * programTitle, and showMoreInfo writes it with title, so whichever runs later decides what it
 * shows. No key is handled here: getTab leaves every direction to the caller.
 */
package moreinfo

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.base.ImageLoader
import screen.KeyHandleResult
import extensions.resolveAllWithContext
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerMoreInfoBinding
import net.soldenia.uicomponentcore.progressring.ProgressRing
import rating.RatingDisplay

class PlayerMoreInfoFragment : MoreInfoFragment(R.layout.fragment_player_more_info) {
    private val binding by viewBinding(FragmentPlayerMoreInfoBinding::bind)

    override fun getTab(direction: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    override fun showMoreInfo(moreInfoData: MoreInfoData) {
        // Returns without touching any view when the fragment has no context, since the badge
        // resolution below needs one.
        val context = context ?: return
        CategoryPreview.setTextOrHide(binding.castText, moreInfoData.title)
        CategoryPreview.setTextOrHide(binding.durationText, moreInfoData.subtitle)
        // The badge row is shown only when there are flags to resolve. Otherwise it is hidden
        // explicitly, so badges shown by an earlier call do not stay visible.
        if (moreInfoData.flagsOrResId != null) {
            binding.badges.isVisible = true
            binding.badges.badges = resolveAllWithContext(context, moreInfoData.flagsOrResId!!)
        } else
            binding.badges.isVisible = false

        RatingDisplay
            .show(binding.posterImage, moreInfoData.parentalRating)
        moreInfoData.description?.let { binding.subtitle.text = it }
            ?: kotlin.run {
                binding.subtitle.setText(R.string.player_fullscreen_description_placeholder)
            }
        // Same joining as the guide panel: the non-null duration, genre and year separated by " |
        // ", or empty text when all are null.
        binding.genreText.text = arrayOf(
            moreInfoData.duration,
            moreInfoData.genre,
            moreInfoData.year
        ).filterNotNull().joinToString(" | ")
        CategoryPreview.setTextOrHide(binding.descriptionText, moreInfoData.producer?.let {
            resources.getString(R.string.player_fullscreen_more_info_producer, it)
        })
        CategoryPreview.setTextOrHide(binding.title, moreInfoData.casting?.let {
            resources.getString(R.string.player_fullscreen_more_info_casting, it)
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            root.requestFocus()
            // The ring is visible exactly when programRingData exists, and it is updated only in
            // that case, with that data's image, times, percentage flag and play/pause state.
            progressRing.isVisible = subMenuToolbarData?.programRingData != null
            subMenuToolbarData?.programRingData?.let {
                ProgressRing.update(
                    progressRing = progressRing,
                    imageLoader = ImageLoader(it.image),
                    startTime = it.startTime,
                    endTime = it.endTime,
                    isReplay = null,
                    showPercentage = it.showPercentage,
                    playPause = it.playPause
                )
            }
            CategoryPreview.setTextOrHide(castText, subMenuToolbarData?.programTitle)
        }
    }

    companion object {
        fun newInstance() = PlayerMoreInfoFragment()
    }
}
