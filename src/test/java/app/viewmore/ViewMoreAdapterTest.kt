package app.viewmore

import android.app.Application
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the app's Application is not in the build yet
class ViewMoreAdapterTest {
    private class Adapter(private val viewMore: Boolean) : ViewMoreAdapter(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }) {
        override val onViewMoreClick: () -> Unit = {}
        override val onLoadMore: ((limit: Int, items: List<*>) -> Unit)? = null
        override fun getContentViewType(position: Int) = 0
        override fun hasViewMore() = viewMore
        override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
        override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun isLandscape() = false
    }

    // A long list is cut to limit + 1 items, the last being the view-more item; short lists and rows without it stay whole.
    @Test
    fun longListEndsWithTheViewMoreItem() {
        val adapter = Adapter(viewMore = true)
        adapter.submitList((1..25).toList(), null)
        assertEquals(11, adapter.itemCount)
        assertEquals(ViewMoreAdapter.VIEW_MORE_ITEM, adapter.getItemViewType(10))
        assertEquals(0, adapter.getItemViewType(9))

        val short = Adapter(viewMore = true)
        short.submitList((1..10).toList(), null)
        assertEquals(10, short.itemCount)

        val plain = Adapter(viewMore = false)
        plain.submitList((1..25).toList(), null)
        assertEquals(25, plain.itemCount)
        assertEquals(0, plain.getItemViewType(10))
    }
}
