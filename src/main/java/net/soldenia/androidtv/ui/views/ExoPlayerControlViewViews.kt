package net.soldenia.androidtv.ui.views

import android.widget.ImageButton
import app.progress.ProgressRingData
import java.util.Date
import android.widget.LinearLayout
import android.widget.TextView
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ExoPlayerControlViewBinding

/** The controls' options button (the programme's information), which the binding doesn't hold. */
internal val ExoPlayerControlViewBinding.optionsButton: ImageButton
    get() = root.findViewById(R.id.exo_options)

/** The line of information text (the anti-ad-skipping debug text), which the binding doesn't hold. */
internal val ExoPlayerControlViewBinding.infoText: TextView
    get() = root.findViewById(R.id.info_text)

/** The programme's start and end, under the names the controls read them by. */
internal val ProgressRingData.startDate: Date?
    get() = start

internal val ProgressRingData.endDate: Date?
    get() = end

/** The controls' container, which the progress timer posts its ticks to (the binding names it `controls`). */
internal val ExoPlayerControlViewBinding.controlsContainer: LinearLayout
    get() = controls
