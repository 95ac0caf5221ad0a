package net.soldenia.core.repository.model

import L8.o
import L8.s_2

/**
 * Barker video information
 */
@s_2(generateAdapter = true)
data class BarkerVideo(
        @o(name = "dash")
        val dash: String? = null
)
