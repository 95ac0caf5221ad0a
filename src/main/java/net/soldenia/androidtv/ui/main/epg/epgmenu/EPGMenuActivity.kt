/*
 * Shows an EPG menu screen over a blurred backdrop and routes input to its content. On create it
 * inflates the layout and registers a back callback. If the launching intent has the fragment-key
 * extra equal to 0, it puts an EpgDaysFragment wired to selectionListener into the container and
 * sets the title; a missing extra finishes the screen instead. Key presses go first to the
 * container's fragment when it is a ScreenFragment, and the default handling gets only those it
 * does not report as CONSUMED.
 */
package net.soldenia.androidtv.ui.main.epg.epgmenu

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.base.ScreenFragment
import app.ui.base.StoppableFragment
import app.evlevel.signature.BlurCapture
import by.kirich1409.viewbindingdelegate.viewBinding
import app.errors.EpgDaysFragment
import app.errors.EpgMenuAction
import epgmenu.EpgMenuMode
import app.errors.ErrorStub
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityEpgMenuBinding

class EPGMenuActivity : StoppableFragment() {
    private val binding by lazy { ActivityEpgMenuBinding.inflate(layoutInflater) }

    /**
     * Holds -1 until onCreate reads the extra; any value other than 0 leaves the container empty.
     */
    var fragmentKey: Int = -1
    var selectionPending: Boolean = false

    private lateinit var presenter: ErrorStub

    // Read by the result callback, which sets exitOnPlaying on RESULT_OK.
    val menuMode = EpgMenuMode.RECORD
    var exitOnPlaying = false

    init {
        // This is registered at construction, since a result launcher must be registered before
        // the screen is started.
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) exitOnPlaying = true
        }
    }

    /**
     * One instance serves as the days fragment's menu handler; the back callback gets a separate
     * instance built with 1.
     */
    private val selectionListener = EpgMenuAction(this, 0)

    override fun getCleanupHandler(): Any = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, true, EpgMenuAction(this, 1))

        if (intent.hasExtra("EPG_CONTROLLER_FRAGMENT_KEY")) {
            fragmentKey = intent.getIntExtra("EPG_CONTROLLER_FRAGMENT_KEY", -1)
            when (fragmentKey) {
                0 -> {
                    val frag = EpgDaysFragment()
                    frag.menuHandler = selectionListener
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, frag, null)
                    transaction.commit()
                    setTitle(getString(R.string.epg_my_channels))
                }
                else -> {}
            }
        } else {
            // finish does not end onCreate, so the backdrop and presenter below are still set up.
            finish()
        }

        val bmp: Bitmap? = BlurCapture.blurredBackground
        if (bmp != null) {
            binding.imageView.setImageBitmap(bmp)
        }

        // getCleanupHandler must not run before this point, because reading a lateinit property
        // that is not yet assigned throws.
        presenter = ErrorStub()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        val screenFragment = fragment as? ScreenFragment
        // A null event skips the fragment, so the key falls through to the default handling.
        if (screenFragment != null && event != null && screenFragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
