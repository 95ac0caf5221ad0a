/*
 * Builds a toolbar from the sub_menu_toolbar layout and fills it from SubMenuToolbarData. The
 * close button's click handler reads the listener field at click time. So the action passed to the
 * latest setContent call is the one that runs, and a click before any setContent does nothing.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.ImageLoader
import net.soldenia.androidtv.R
import net.soldenia.uicomponentcore.progressring.ProgressRing
import app.tv.ui.SubMenuToolbarData

/**
 * Toolbar of a sub menu, with a title, a progress ring and a button that runs the given listener.
 */
class SubMenuToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private val titleView: TextView
    private val progressRing: ProgressRing
    private var listener: Function0<Unit>? = null

    init {
        inflate(context, R.layout.sub_menu_toolbar, this)
        // Remove the content insets of the toolbar
        setContentInsetsAbsolute(0, 0)

        titleView = findViewById(R.id.sub_menu_toolbar_title)
        progressRing = findViewById(R.id.sub_menu_toolbar_progress_ring)

        val closeButton = findViewById<AppCompatTextView>(R.id.menu_button_navigate_previous)
        closeButton.setOnClickListener {
            listener?.invoke()
        }
        // Also focusable in touch mode, so the button can hold focus whichever input mode is
        // active.
        closeButton.isFocusable = true
        closeButton.isFocusableInTouchMode = true
    }

    fun setContent(
        subMenuToolbarData: SubMenuToolbarData,
        listener: Function0<Unit>,
    ) {
        // A null title or null ring data leaves the previous content in place. The ring is made
        // visible here and this class never hides it again.
        subMenuToolbarData.programTitle?.let {
            titleView.text = it
        }

        subMenuToolbarData.programRingData?.let {
            progressRing.apply {
                visibility = View.VISIBLE
                update(
                    ImageLoader(it.channelLogoSize),
                    it.start,
                    it.end,
                    color = it.color,
                    imageUrl = it.channelLogo
                )
            }
        }

        this.listener = listener
    }
}
