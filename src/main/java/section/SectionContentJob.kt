package section

import app.content.ContentItem
import app.filter2.MyListSectionPresenter
import app.vod.VodItem2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that opens the clicked [content] of a my-list section, in the form its launchers take (the
 * continuation argument of the compiled form is unused): a VOD opens its details, any other content goes to the
 * presenter's click handler (live programmes, recordings, groups).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SectionContentJob(
    content: ContentItem,
    presenter: MyListSectionPresenter,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    if (content is VodItem2) presenter.activity.startVod(content, false) else presenter.imageLoader.handleItem(content)
}
