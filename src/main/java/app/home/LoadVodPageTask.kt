package app.home

import kotlinx.coroutines.CoroutineScope

/**
 * The job [PageViewModel.loadVodPage] launches: loads the VOD page [pageId] ([loadVodDetails]), with
 * the resume target [target] and the autoplay flag [autoPlay].
 */
fun LoadVodPageTask(
    model: PageViewModel,
    pageId: String,
    target: ResumableData?,
    autoPlay: Boolean?,
): suspend CoroutineScope.() -> Unit = { model.loadVodDetails(pageId, target, autoPlay) }
