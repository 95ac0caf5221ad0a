package net.soldenia.androidtv.ui.main.home.live

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.children
import app.flow.ResultCallback
import android.content.res.ColorStateList
import android.graphics.Color
import app.evlevel.signature.BindCoordinator
import app.tasks.IndexedRunnable
import display.DpConverter
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.progress.ProgressRingData
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.abs
import kotlin.math.max
import net.soldenia.androidtv.R
import net.soldenia.core.model.FormattedImgUrl
import app.live2.LineScrollListener
import app.live2.LiveData
import app.live2.LiveItemView
import app.player2.PreviewSettings
import app.live2.LiveLineComponent
import app.live2.PlayerSourceUrlCoroutine
import app.live2.ScrollChangeListener
import app.auth.login.ImageSize

class LiveLineView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0), GeneratedComponentManager<Any> {

    /**
     * Listener notified when an item asks to go fullscreen
     */
    var onFullscreenListener: ((LiveData) -> Unit)? = null
        private set

    /**
     * Requester used by the items to get their playback source url
     */
    var playbackSourceRequester: PlaybackSourceRequester? = null
        private set

    /**
     * Contains the set of channels currently shown in the line
     */
    private var lines: List<LiveData>? = null

    /**
     * Contains the current focused item view, null if no item view is currently focused
     */
    private var focusedItem: LiveItemView? = null

    /**
     * Contains all item views to be shown in the line
     */
    private val itemViews = ArrayList<LiveItemView>()

    /**
     * Contains the spacer views inserted before the item views while scrolling
     */
    private val spacers = ArrayList<View>()

    /**
     * Contains all views to be shown in the line
     */
    private val allViews = ArrayList<View>()

    private var scrollAnimator: ValueAnimator? = null
    private val startSpacer: View = View(context).apply {
        layoutParams = LayoutParams(76, LayoutParams.MATCH_PARENT)
    }
    private val smallWidthAndMargin: Int
        get() {
            return context.resources.run {
                val smallWidth = getDimensionPixelOffset(
                    if (DpConverter.isLargeScreen(context))
                        R.dimen.live_3d_card_designed_w_tablet
                    else
                        R.dimen.live_3d_card_designed_w_mobile
                )

                val smallMargin = getDimensionPixelOffset(R.dimen.live_3d_card_designed_margin)
                val smallWidthAndMargin = smallWidth + smallMargin * 2
                smallWidthAndMargin
            }
        }

    /**
     * Contains the max horizontal animation distance between two focus updates,<br></br>
     * the scroll jumps directly over any distance further than this value
     */
    private val MAX_FAST_SCROLL_DISTANCE: Int
        get() = smallWidthAndMargin * 3

    /**
     * Contains the current focused index of the line, index 0 is the leftmost visible item or start spacer
     */
    private var currentIndex = INITIAL_INDEX // 0 is the starting index


    var backgroundBlurCallback: ResultCallback<FormattedImgUrl>? = null

    /** Set by the items' focus listener: whether one of this line's items holds the focus. */
    var hasFocusedItem = false

    /** The item that last took the focus (null once the home clears it). */
    @get:JvmName("itemFocusValue") // getItemFocus() below returns the focused item
    var itemFocus: LiveItemView? = null

    /** Whether the focused item plays its channel: the player-preview setting. */
    val isPlayerEnabled: Boolean get() = PreviewSettings.isPlayerPreviewEnabled()


    init {
        orientation = HORIZONTAL

        val leadingSpace = View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            isFocusable = true
        }
        addView(leadingSpace)

        // Eight items are created up front, and setData reuses them before creating more.
        for (i in 0..7) {
            itemViews.add(createItem())
        }

        setOnScrollChangeListener(ScrollChangeListener(this))
    }

    fun createItem(): LiveItemView = LiveItemView(context).apply {
        onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            hasFocusedItem = hasFocus
            (view as? LiveItemView)?.let { item ->
                if (hasFocus) itemFocus = item
                val playingItem = this
                // The playing item may differ from the focused view; its bind runs after 1000 ms.
                BindCoordinator.launchBind(hasFocus, IndexedRunnable(playingItem, 26), 1000L)
                // Losing focus clears the tint, stops the player and empties its container
                // (the binding's progressLayout is the player_container view) so no video keeps
                // running off-focus.
                if (!hasFocus) {
                    playingItem.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                    val videoData = playingItem.data
                    Log.i("LiveItemView", "Lost focus on item ${videoData?.title} hasFocus: $hasFocus, isPlaying: ${playingItem.wasPlaying}")
                    playingItem.stopPlayer(false)
                    playingItem.binding.progressLayout.removeAllViews()
                    playingItem.updateViewForFocus(false)
                } else {
                    playingItem.setBackgroundTintList(ColorStateList.valueOf(playingItem.resources.getColor(R.color.color_selected_item, null)))
                }
                // The background URL is sent on both gain and loss, using the focused view's data.
                item.data?.let { videoData ->
                    val url = FormattedImgUrl(videoData.backgroundUrl, ImageSize.H200)
                    backgroundBlurCallback?.onResult(url)
                }
            }
        }

        onFullscreenListener = { this@LiveLineView.onFullscreenListener?.invoke(it) }
        playbackSourceUrlRequester = PlayerSourceUrlCoroutine(this@LiveLineView, null)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val view = when (direction) {
            FOCUS_UP, FOCUS_DOWN -> {
                // move up or down from the focused item, or bring the focus back to it
                if (focusedItem != null && focusedItem?.hasFocus() == true) {
                    // When nothing is found above or below, the focus stays in this line.
                    super.focusSearch(focused, direction) ?: this
                } else {
                    focusedItem?.requestFocus()
                    focusedItem ?: this
                }
            }

            else -> {
                // At index 0, moving left keeps the current focus and leaves the index and scroll
                // unchanged.
                if (currentIndex == 0 && direction == FOCUS_LEFT && focused != null) {
                    // keep the focus on the leftmost item
                    return focused
                }

                // handle scrolling
                when (direction) {
                    FOCUS_RIGHT -> currentIndex++
                    FOCUS_LEFT -> currentIndex--
                }

                // Child 0 is always the leading space or the start spacer, so the item for
                // currentIndex sits one child further right.
                val newFocused = getChildAt(currentIndex + 1)

                // simulate rotation of views for infinite scrolling
                if (direction == FOCUS_RIGHT && currentIndex > 4) {
                    val itemToMoveToEnd = itemViews.first()
                    removeView(itemToMoveToEnd)
                    itemViews.remove(itemToMoveToEnd)

                    val dummyView = Space(context).apply {
                        layoutParams =
                            LayoutParams(
                                smallWidthAndMargin, LayoutParams.MATCH_PARENT
                            )
                    }
                    spacers.add(0, dummyView)
                    addView(dummyView, 1)

                    addView(itemToMoveToEnd)
                    itemViews.add(itemToMoveToEnd)
                } else if (direction == FOCUS_LEFT && currentIndex > 3) {
                    val itemToMoveToStart = itemViews.last()
                    removeView(itemToMoveToStart)
                    itemViews.remove(itemToMoveToStart)

                    // New spacers are inserted at the front of the list and at child index 1, so
                    // the last one is the spacer next to the items. The moved item takes its place
                    // before it is removed, which keeps every x position.
                    val dummyView = spacers.last { it !is LiveItemView }
                    addView(itemToMoveToStart, indexOfChild(dummyView))
                    itemViews.add(0, itemToMoveToStart)

                    removeView(dummyView)
                    spacers.remove(dummyView)
                }

                // Spacers come first so that positions in allViews match the slot positions used
                // by updateItemScales.
                allViews.apply {
                    clear()
                    addAll(spacers)
                    addAll(itemViews)
                }

                // When the target is too far, jump close to it first and only animate the remaining distance
                val startPosition = IntRef()
                startPosition.element = scrollX
                val newDistance = IntRef()
                newDistance.element = smallWidthAndMargin * currentIndex - startPosition.element
                if (abs(newDistance.element) > MAX_FAST_SCROLL_DISTANCE) {
                    if (newDistance.element > 0) {
                        startPosition.element = newDistance.element - MAX_FAST_SCROLL_DISTANCE + startPosition.element
                        newDistance.element = MAX_FAST_SCROLL_DISTANCE
                    } else {
                        startPosition.element = newDistance.element + MAX_FAST_SCROLL_DISTANCE + startPosition.element
                        newDistance.element = -MAX_FAST_SCROLL_DISTANCE
                    }
                    scrollTo(startPosition.element, 0)
                }

                // A new focus move cancels the running scroll so two animators never drive scrollX
                // at once.
                scrollAnimator?.cancel()
                scrollAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
                    duration = 250
                    // The IntRefs are handed to the listener as they are, so it reads the start
                    // and distance adjusted above.
                    addUpdateListener(LineScrollListener(this@LiveLineView, startPosition, newDistance))
                    start()
                }

                // the newly focused view becomes the focused item
                if (newFocused is LiveItemView) {
                    focusedItem = newFocused
                }

                newFocused ?: this
            }
        }

        return view
    }

    /**
     * Bind the given channels to the line
     * - If the channels are the same, only update the items whose data changed.
     * - Otherwise rebuild the whole line.
     */
    fun setData(newList: List<LiveData>) {
        // Read before the line is updated, while the focused item is still attached.
        val shouldRefocus = hasFocus()

        // Lines count as the same only when size, channelId and streamType match at every
        // position. With no previous list, the line is always rebuilt.
        val sameLines = lines?.let { currentList ->
            currentList.size == newList.size && currentList.indices.all { pos ->
                with(currentList[pos]) {
                    channelId == newList[pos].channelId && streamType == newList[pos].streamType
                }
            }
        } ?: false

        if (sameLines) {
            // update only channel info
            itemViews.forEach { view ->
                val data = view.data
                // Items are matched by channelId, and an item is rebound only when its data is not
                // equal to the new row.
                newList.find { data?.channelId == it.channelId }?.let { row ->
                    if (data != row) {
                        view.bindData(row)
                    }
                }
            }
            lines = newList
        } else {
            // reset focus status
            while (currentIndex != INITIAL_INDEX) {
                Log.d("LiveLineView", "Focus left until currentIndex is $INITIAL_INDEX, current is $currentIndex")
                focusSearch(null, FOCUS_LEFT)
            }

            // reset ui and scroll position
            removeAllViews()
            scrollTo(0, 0)
            addView(startSpacer)

            focusedItem = null

            spacers.clear()

            // new line data to set
            lines = newList

            // trim unused views
            val size = lines?.size ?: 0
            if (size * 2 < itemViews.size) {
                // This keeps the last (size * 2) views, one per item bound below. Example: 8 views
                // and 3 channels keep 6.
                itemViews.retainAll(itemViews.takeLast(size * 2))
            }

            // create and bind dataset to views
            lines?.let { lineList ->
                for (pos in 0 until (lineList.size * 2)) {
                    val data = lineList[pos % lineList.size]
                    val view = itemViews.getOrNull(pos) ?: createItem().also { itemViews.add(it) }
                    // A new LiveData and a new ProgressRingData are built for each view, so the
                    // two views of one channel never share an instance.
                    view.bindData(LiveData(
                        channelId = data.channelId,
                        channelNumber = data.channelNumber,
                        channelName = data.channelName,
                        channelType = data.channelType,
                        backgroundUrl = data.backgroundUrl,
                        title = data.title,
                        subtitle = data.subtitle,
                        progressRingData = data.progressRingData?.run { ProgressRingData(start, end, channelLogo, channelLogoSize, color) },
                        barkerSourceUrl = data.barkerSourceUrl,
                        streamType = data.streamType,
                        isCanalPlusGroup = data.isCanalPlusGroup,
                        showCanalPlusBarkerWhenNotSubscribed = data.showCanalPlusBarkerWhenNotSubscribed,
                        vodStreamData = data.vodStreamData,
                        variant = data.variant,
                        source = data.source,
                        column = data.column,
                        rank = data.rank,
                        line = data.line,
                    ))
                    addView(view)

                    // set initial focus
                    if (pos == currentIndex) {
                        focusedItem = view
                    }
                    // Every item starts shrunk; only the focused one is restored to full scale
                    // below.
                    view.applyScale(0f)
                }
            }
        }

        // apply focus
        focusedItem?.applyScale(1f)
        if (shouldRefocus == true) {
            focusedItem?.requestFocus()
        }
    }

    fun setOnFullscreenListener(listener: (LiveData) -> Unit) {
        onFullscreenListener = listener
    }

    fun setOnPlaybackSourceRequester(requester: PlaybackSourceRequester) {
        playbackSourceRequester = requester
    }

    override fun generatedComponent(): Any {
        if (componentManagerHolder == null) {
            componentManagerHolder = ViewComponentManager(this, false)
        }

        return componentManagerHolder!!.generatedComponent()
    }

    fun getBackgroundImg(): FormattedImgUrl? {
        // With no focused item, the first channel's background is used.
        val bg = focusedItem?.backgroundImg ?: run { lines?.getOrNull(0)?.backgroundUrl }
        return bg?.let { FormattedImgUrl(it, ImageSize.H200) }
    }

    fun getItemFocus(): LiveItemView? = focusedItem

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return focusedItem?.requestFocus(direction, previouslyFocusedRect) ?: run {
            // With no focused item, the first child, which is a focusable spacer, takes the focus.
            children.firstOrNull()?.requestFocus() ?: false
        }
    }

    private var componentManagerHolder: ViewComponentManager? = null
    private var injected = false

    companion object {
        const val INITIAL_INDEX = 0

        fun updateItemScales(view: LiveLineView, scrollX: Int) {
            // Scroll position in slots. Example: with scrollX 300 and a 200 px slot, the progress
            // is 1.5, so the views at positions 1 and 2 get a scale of 0.5, and views two or more
            // slots away get 0.
            val scrollProgress = scrollX.toFloat() / view.smallWidthAndMargin
            view.allViews.forEachIndexed { pos, child ->
                val lp = child.layoutParams
                if (lp != null && child is LiveItemView) {
                    // the further the item is from the scroll position, the smaller it gets
                    val scale = max(1 - abs(scrollProgress - pos), 0f)
                    child.applyScale(scale)
                }
            }
        }
    }

    /**
     * This block sits after componentManagerHolder and injected so that their initializers have
     * already run. Otherwise they would reset what generatedComponent() sets. Injection is skipped
     * in the layout editor.
     */
    init {
        if (!isInEditMode && !injected) {
            injected = true
            (generatedComponent() as LiveLineComponent).inject(this@LiveLineView)
        }
    }
}
