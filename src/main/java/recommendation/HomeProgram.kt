package recommendation

import net.soldenia.core.repository.model.Format

/** One entry of the home row shown as a preview program on the TV home screen. */
data class HomeProgram(
    val type: Format,
    val contentId: String,
    val title: String,
    val imageProgram: String? = null,
    val imageUrl: String? = null,
    val subtitle: String? = null,
    val shortDescription: String? = null,
    val durationSeconds: Any? = null,
    val genre: Any? = null,
    val year: Any? = null,
    val casting: Any? = null,
    val parentalRating: Any? = null,
    val channelId: String? = null,
    val data: Any? = null,
)
