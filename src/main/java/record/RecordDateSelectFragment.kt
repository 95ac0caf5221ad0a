package record

import app.analytics.events.NpvrChannelDate
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import app.evlevel.signature.BlurCapture
import app.reflect.proxy.ButtonFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.recording.ButtonFocusAction
import app.auth.login.ImageSize
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordDateSelectBinding
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import app.tv.ui.SubMenuToolbarData
import app.progress.ProgressRingData
import by.kirich1409.viewbindingdelegate.viewBinding
import app.recording.BaseRecordFragment
import app.recording.RecordingFragment
import android.icu.util.Calendar

class RecordDateSelectFragment
    : AnalyticsFragment(),
    NavigationHost {

    // Key under which analytics reports this screen.
    override fun getEventKey() = NpvrChannelDate.NPVR_CHANNEL_DATE

    private val binding by viewBinding(FragmentRecordDateSelectBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_record_date_select, container, false)
    }

    override fun onResume() {
        super.onResume()

        binding.dateList.apply {
            // Runs on every resume, including the return from recording times, so focus goes back
            // to the date list.
            requestFocus()
            // Posted so that ButtonFocusAction runs after the current layout pass.
            post(ButtonFocusAction(this, 6))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a captured blur, startImage keeps the visibility set in the layout.
        BlurCapture.blurredBackground?.run {
            binding.startImage.setImageBitmap(this)
            binding.startImage.visibility = View.VISIBLE
        }

        // Android 13 and later use the typed getParcelable. Older versions cast with as?, so a
        // value of another type becomes null. A missing argument skips the toolbar and the image.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("CHANNEL_DATA_ARG", ChannelData::class.java)
            } else {
                args.getParcelable<Parcelable>("CHANNEL_DATA_ARG") as? ChannelData
            }
        }?.let { channelData ->
            with(binding.toolbar) {
                // A null name keeps the layout's title; the close button goes back.
                setContent(
                    SubMenuToolbarData(channelData.name, ProgressRingData(null, null, channelData.iconLight, ImageSize.H200, channelData.color)),
                ) { activity?.onBackPressedDispatcher?.onBackPressed() }
            }

            // Channel placeholder image with rounded corners.
            channelData.placeholder?.main?.let { main ->
                val requestManager = Glide.with(this)
                // The image loads into endImage centre-cropped with a 10 px corner radius, and
                // no_image_thumbnail is shown until it arrives.
                requestManager.loadFormattedImgUrl(FormattedImgUrl(main, ImageSize.H200))
                    .placeholder(R.drawable.no_image_thumbnail)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(binding.endImage)
            }
        }

        // Actions.
        with(binding.dateList) {
            // ButtonFactory builds the date buttons from 15 and openRecordingTimes, so a chosen
            // button passes its Calendar there.
            val buttonSpec = ButtonFactory.createButtonSpecs(this.resources, 15, ::openRecordingTimes)
            setButtonsSpecs(buttonSpec)
        }
    }

    /** Opens the channel's recording times on the picked date (RecordingFragment); Back returns to date selection. */
    private fun openRecordingTimes(calendar: Calendar) {
        // The channel is read again from the arguments. If it is missing, picking a date does
        // nothing.
        val channelData = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("CHANNEL_DATA_ARG", ChannelData::class.java)
            } else {
                args.getParcelable<Parcelable>("CHANNEL_DATA_ARG") as? ChannelData
            }
        } ?: return
        val recordingFragment = RecordingFragment()
        // The same container id goes into the recording arguments and the replace below.
        recordingFragment.arguments = BaseRecordFragment.createArguments(channelData, calendar, 2131428032)
        parentFragmentManager.beginTransaction()
            .replace(2131428032, recordingFragment, null)
            .addToBackStack(null)
            .commit()
    }

}
