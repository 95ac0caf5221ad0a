/*
 * Shows the details of a replay passed in the intent, with play, play-collection and cancel
 * buttons. onCreate reads the ReplayData extra and fills in the title, date and image. It also
 * sets the window title from an accessibility string, gives focus to the play button, and shows
 * the shared blurred bitmap as the background when one exists.
 */
package net.soldenia.androidtv.ui.main.home.category

import android.os.Bundle
import android.os.Parcelable
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.base.BaseActivity
import base.ScreenProvider as ScreenOwner
import formatting.formatTime
import app.auth.login.ImageSize
import net.soldenia.androidtv.databinding.ActivityPlayContentBinding
import net.soldenia.androidtv.store.R
import net.soldenia.core.model.FormattedImgUrl
import replay.ReplayData
import analytics.Screen
import app.evlevel.signature.BlurCapture.blurredBackground as backgroundBitmap
import viewutils.loadImage

class PlayReplayContentActivity: BaseActivity(), ScreenOwner {

    override val screen = Screen.PlayReplay
    private val binding by lazy { ActivityPlayContentBinding.inflate(layoutInflater) }
    private var replayData: ReplayData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra, or one that is not ReplayData, gives null, so the text, image and
        // window title keep their defaults.
        replayData =  intent.getParcelableExtra<Parcelable>("DATA_KEY") as? ReplayData
        replayData?.let { data ->
            binding.title.text = data.title
            // With a null timestamp, formatTime is skipped and null is passed as the format
            // argument.
            binding.date.text = resources.getString(R.string.home_launch_replay_program_time, data.timestamp?.formatTime())

            data.imageUrl?.also {
                loadImage(binding.image, FormattedImgUrl(it, ImageSize.H200), 10)
            }
            title = this.getString(R.string.accessibility_play_replay, data.title)
        }


        binding.playButton.setOnClickListener {

        }
        // Focus starts on play, so directional navigation begins from that button.
        binding.playButton.requestFocus()
        binding.playCollectionButton.setOnClickListener {

        }
        binding.cancelButton.setOnClickListener {

        }
        // With no blurred bitmap held, the background view keeps whatever the layout gives it.
        backgroundBitmap?.also {
            binding.blurBackground.setImageBitmap(it)
        }
    }

    companion object

}
