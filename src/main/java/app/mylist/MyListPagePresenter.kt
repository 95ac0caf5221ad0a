package app.mylist

import app.content.CategoryLineItem
import app.content.ContentItem
import app.coroutine.CoroutineScopeHolder
import app.recording.model.RecordItem
import app.scope.ChannelScope
import app.ui.layout.LayoutUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mylist.MyListSection
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.MyListGroups
import tiles.PosterItem

/**
 * The presenter of a my-list page ([HomeMyListFragment]): loads the user's list ([HomeMyListLoader]) and keeps the
 * lines of the page's [MyListType]; [repository] opens the clicked contents that [MyListActionHandler] hands on.
 */
class MyListPagePresenter(val owner: HomeMyListFragment) : CoroutineScopeHolder() {
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val repository = ChannelScope(owner, ioDispatcher, false)
    private var myListType = MyListType.ALL

    /** Loads the list and shows the lines of [type] (or its empty state). */
    fun fetchMyList(type: MyListType) {
        myListType = type
        launch { HomeMyListLoader(this@MyListPagePresenter, type).load() }
    }

    suspend fun fetchMyListGroups(): MyListGroups? = UserRepository.getMyList()

    /**
     * The page's lines: each section with items becomes a line of its contents (a VOD poster shows its VOD); the
     * recordings page keeps the recording lines, the VOD page the others.
     */
    fun buildDisplayItems(groupItems: List<MyListSection>): MutableList<Any> =
        groupItems.filter { section ->
            section.items.isNotEmpty() && when (myListType) {
                MyListType.ALL -> true
                MyListType.RECORD -> section.items.first() is RecordItem
                MyListType.VOD -> section.items.first() !is RecordItem
            }
        }.mapTo(mutableListOf()) { section ->
            CategoryLineItem(
                section.title,
                section.items.mapNotNull { (if (it is PosterItem) it.vodItem else it) as? ContentItem },
                section.format,
            )
        }
}

/** The list's global sections, each card mapped through [cardItemHandler] (a card it drops is left out). */
internal suspend fun MyListGroups.toListItems(cardItemHandler: (ContentItem?) -> ContentItem?): List<MyListSection> =
    LayoutUtils.buildMyListGroups(filterGlobalGroups(this) { true }).map { it.withCards(cardItemHandler) }

/** The list's adult sections (none when no adult group is left in [groupItems]' list). */
internal suspend fun MyListGroups.toSecondPass(
    cardItemHandler: (ContentItem?) -> ContentItem?,
    groupItems: List<MyListSection>,
): List<MyListSection> {
    val all = Ref.ObjectRef<List<net.soldenia.core.repository.model.MyListGroup>>()
    all.element = global.orEmpty()
    return LayoutUtils.buildMyListGroups(filterAdultGroups(this, all) { true }).map { it.withCards(cardItemHandler) }
}

private fun MyListSection.withCards(cardItemHandler: (ContentItem?) -> ContentItem?) =
    copy(items = items.mapNotNull { if (it is ContentItem) cardItemHandler(it) else it })
