package app.scheduling

import androidx.annotation.PluralsRes

/** What a recording request screen shows; [pluralRes] is its failure text, by item count. */
data class RecordingSettings(@PluralsRes val pluralRes: Int)
